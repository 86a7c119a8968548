/*
 * Shows a short numeric string as up to five digit images, inflated from a layout. After inflation
 * the five ImageViews are looked up and hidden. setBigNumber and setSmallNumber then map each
 * character position to a digit or dot drawable and show that slot, hiding slots that are unused
 * or hold an unrecognised character. A null or empty string hides every slot.
 */
package com.mivaro.gameunion.view.imagenumberview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivaro.gameunion.R;

public class ImageNumberView extends FrameLayout {

    /**
     * Holds one slot per character position. Slots stay null in the layout editor, and characters
     * beyond the fifth are never shown.
     */
    private ImageView[] digitViews = new ImageView[5];

    public ImageNumberView(Context context) {
        super(context);
        initView(context);
    }

    public ImageNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ImageNumberView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // With a null context nothing is inflated, so the later lookups find no digit views and
        // the setters do nothing.
        if (context != null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.layout_header_image_number, this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor no lookups run, so the slots stay null and hideAll and both setters
        // have no effect.
        if (!this.isInEditMode()) {

            digitViews[0] = (ImageView) findViewById(R.id.iv_number_0);
            digitViews[1] = (ImageView) findViewById(R.id.iv_number_1);
            digitViews[2] = (ImageView) findViewById(R.id.iv_number_2);
            digitViews[3] = (ImageView) findViewById(R.id.iv_number_3);
            digitViews[4] = (ImageView) findViewById(R.id.iv_number_4);

            // All digits start hidden until a number is set.
            hideAll();
        }
    }

    private void hideAll() {
        for (int i = 0; i < 5; ++i) {
            ImageView imageView = digitViews[i];
            if (imageView != null) {
                imageView.setVisibility(View.GONE);
            }
        }
    }

    public void setBigNumber(String inputNumber) {
        if (!TextUtils.isEmpty(inputNumber)) {
            for (int i = 0; i < 5; ++i) {
                ImageView imageView = digitViews[i];

                // Stops at the first missing view and leaves later positions untouched.
                if (imageView == null) {
                    break;
                }

                // Positions past the end of the string are hidden. For example, "3.5" shows slots
                // 0 to 2 and hides slots 3 and 4.
                if (inputNumber.length() <= i) {
                    imageView.setVisibility(View.GONE);
                } else {
                    char input = inputNumber.charAt(i);
                    if (input == '1') {
                        imageView.setImageResource(R.drawable.icon_red_packet_number_1_big);
                    } else if (input == '2') {
                        imageView.setImageResource(R.drawable.icon_red_packet_number_2_big);
                    } else if (input == '3') {
                        imageView.setImageResource(R.drawable.icon_red_packet_number_3_big);
                    } else if (input == '4') {
                        imageView.setImageResource(R.drawable.icon_red_packet_number_4_big);
                    } else if (input == '5') {
                        imageView.setImageResource(R.drawable.icon_red_packet_number_5_big);
                    } else if (input == '6') {
                        imageView.setImageResource(R.drawable.icon_red_packet_number_6_big);
                    } else if (input == '7') {
                        imageView.setImageResource(R.drawable.icon_red_packet_number_7_big);
                    } else if (input == '8') {
                        imageView.setImageResource(R.drawable.icon_red_packet_number_8_big);
                    } else if (input == '9') {
                        imageView.setImageResource(R.drawable.icon_red_packet_number_9_big);
                    } else if (input == '0') {
                        imageView.setImageResource(R.drawable.icon_red_packet_number_0_big);
                    } else if (input == '.') {
                        imageView.setImageResource(R.drawable.icon_red_packet_number_dot_big);
                    } else {
                        // Any other character, such as '-' or a space, hides its own slot and
                        // skips the show step. Later characters keep their positions and do not
                        // shift left, so "1 2" shows slots 0 and 2 with a gap between them.
                        imageView.setVisibility(View.GONE);
                        continue;
                    }

                    // This line is reached only after a drawable has been set for this slot.
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            hideAll();
        }
    }

    /**
     * Uses the same position rules as setBigNumber but with the small digit drawables. The dot
     * uses the same big dot drawable as setBigNumber.
     */
    public void setSmallNumber(String inputNumber) {
        if (!TextUtils.isEmpty(inputNumber)) {
            for (int i = 0; i < 5; ++i) {
                ImageView imageView = digitViews[i];

                if (imageView == null) {
                    break;
                }

                if (inputNumber.length() <= i) {
                    imageView.setVisibility(View.GONE);
                } else {
                    char input = inputNumber.charAt(i);
                    if (input == '1') {
                        imageView.setImageResource(R.drawable.icon_red_packet_number_1_small);
                    } else if (input == '2') {
                        imageView.setImageResource(R.drawable.icon_red_packet_number_2_small);
                    } else if (input == '3') {
                        imageView.setImageResource(R.drawable.icon_red_packet_number_3_small);
                    } else if (input == '4') {
                        imageView.setImageResource(R.drawable.icon_red_packet_number_4_small);
                    } else if (input == '5') {
                        imageView.setImageResource(R.drawable.icon_red_packet_number_5_small);
                    } else if (input == '6') {
                        imageView.setImageResource(R.drawable.icon_red_packet_number_6_small);
                    } else if (input == '7') {
                        imageView.setImageResource(R.drawable.icon_red_packet_number_7_small);
                    } else if (input == '8') {
                        imageView.setImageResource(R.drawable.icon_red_packet_number_8_small);
                    } else if (input == '9') {
                        imageView.setImageResource(R.drawable.icon_red_packet_number_9_small);
                    } else if (input == '0') {
                        imageView.setImageResource(R.drawable.icon_red_packet_number_0_small);
                    } else if (input == '.') {
                        imageView.setImageResource(R.drawable.icon_red_packet_number_dot_big);
                    } else {
                        imageView.setVisibility(View.GONE);
                        continue;
                    }

                    imageView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Null or empty input hides all five slots.
            hideAll();
        }
    }

}
