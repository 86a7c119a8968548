/*
 * Shows a comment form for the game named by the baike_name and soft_id extras. The form has a
 * text box capped at 500 characters, a star group preset to five stars, a back button and a submit
 * button. onCreate wires each control to its own listener, each of which receives this activity,
 * and then opens the keyboard after a short delay.
 */
package com.mivaro.gameunion.activity.detail;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mivaro.gameunion.R;

import java.util.Timer;

public class CommentActivity extends Activity {
    String baikeName;
    String softId;
    EditText commentInput;
    Button submitButton;
    ClickableStarsGroup starsGroup = null;
    private ImageButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature must be requested before setContentView, and its layout set
        // after it, or Android rejects the request.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_game_detail_comment);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.activity_custom_title);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.commit_comment_title);
        
        baikeName = getIntent().getStringExtra("baike_name");
        softId = getIntent().getStringExtra("soft_id");
        commentInput = (EditText) findViewById(R.id.comment_input);
        submitButton = (Button) findViewById(R.id.detail_comment_submit);
        starsGroup = (ClickableStarsGroup) findViewById(R.id.detail_comment_rate);
        // Rate index 4 is the fifth star, so the form opens at the top rating.
        starsGroup.setRate(4);
        
    	backButton = (ImageButton) findViewById(R.id.left_button);
        
        commentInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(500) });
        commentInput.setFocusable(true);
        commentInput.setFocusableInTouchMode(true);
        commentInput.requestFocus();
        // Brings up the keyboard shortly after the screen opens
        final Timer timer = new Timer();
        // The task runs on the Timer's own thread 300 ms later, after focus has been requested
        // above.
        timer.schedule(new ShowKeyboardTask(this), 300L);
        backButton.setOnClickListener(new CloseActivityListener(this));
        commentInput.addTextChangedListener(new CommentTextWatcher(this));
        submitButton.setOnClickListener(new CommentSubmitListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
