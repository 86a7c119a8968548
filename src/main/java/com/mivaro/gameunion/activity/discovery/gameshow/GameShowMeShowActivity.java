/*
 * Compose screen for a game-show post. The user provides an image (from the imagepath extra or the
 * picker), a description, and a featured game chosen through GameShowChooseRelatedGameActivity.
 * publish checks its inputs, shows the busy overlay, disables the controls and runs
 * PublishGameShowTask with a PublishCallback. That callback reads description, packageName, busy
 * and handler from this activity: on success it sets result 120 and finishes, on failure it posts
 * message 102, and for progress it posts 103. Leaving with any unsaved input first asks for
 * confirmation.
 */
package com.mivaro.gameunion.activity.discovery.gameshow;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.base.CustomTitleActivity;
import com.mivaro.gameunion.activity.discovery.gameshow.task.PublishGameShowTask;
import com.mivaro.gameunion.activity.tab.me.gameshow.ImageViewGameShow;
import com.mivaro.gameunion.common.http2.NetworkUtils;
import com.mivaro.gameunion.common.util.ToastUtil;
import com.mivaro.gameunion.db.localgame.LocalGameDao;
import com.mivaro.gameunion.stats.StatsReporter;
import com.mivaro.gameunion.view.ConfirmDialog;
import com.mivaro.gameunion.view.loadingview.LoadingProgressView;
import com.mivaro.gameunion.view.pickdialog.BasePickDialog;
import com.mivaro.gameunion.view.pickdialog.PickCallback;

import java.util.List;

/**
 * 晒晒玩游戏写内容界面
 * 
 */
public class GameShowMeShowActivity extends CustomTitleActivity implements PickCallback {
	/**
	 * Set in onCreate; chooseGame, publish and the dialogs read it, so they must run after
	 * onCreate.
	 */
	static public Context appContext;
	private EditText descriptionEdit;
	TextView countView, hintView;
	private final String maxLengthSuffix = "/50";
	private final int maxLength = 100;
	/**
	 * While true, onKeyDown ignores the back key; PublishCallback sets it back to false when the
	 * upload reports a result.
	 */
	public boolean busy = false;
	private View headerView;
	/**
	 * Set by the decoded intent image or by onPicked. publish requires it, and it counts as
	 * unsaved content.
	 */
	private boolean hasImage = false;
	private boolean gameSelected = false;
	ImageViewGameShow imageView;// 图片控件
	/**
	 * The bitmap decoded from the intent path; onDestroy recycles it.
	 */
	Bitmap imageBitmap = null;
	/**
	 * Holds the picker's bitmap until the handler processes message 1, which onPicked sends.
	 */
	Bitmap pendingBitmap = null;
	private String imagePath;
	BasePickDialog photoPicker;
	@SuppressLint("HandlerLeak")
	Handler handler = new GameShowHandler(this);

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText(R.string.me_show_title);
		appContext = getApplicationContext();
		headerView = setTitleWidget(R.layout.widget_discovery_gameshow_my_show_title);
		headerView.setOnClickListener(new MeShowPublishClickListener(this));
		// The counter lives inside the title widget, not in the content layout.
		countView = (TextView) headerView.findViewById(R.id.count);

		hintView = (TextView) findViewById(R.id.show_hint);
		descriptionEdit = (EditText) findViewById(R.id.feed_content);
		descriptionEdit.addTextChangedListener(new WordCountWatcher(this));
		descriptionEdit.setOnFocusChangeListener(new InputFocusListener(this));
		descriptionEdit.setCustomSelectionActionModeCallback(new ActionModeCallback(this));
		imageView = (ImageViewGameShow) findViewById(R.id.pickimage);
		imageView.setMinimumWidth(200);
		// The view's width is at least 200 and its height adapts up to 400.
		imageView.setAdaptMaxHeigh(400);//设置为可调整的高度
		imageView.setOnClickListener(new DialogClickListener(this));
		Intent intent = getIntent();
		imagePath = intent.getStringExtra("imagepath");
		// The main screen passes this path from its picker. The decode uses the same minimum width
		// of 200 that the picker is given.
		if (imagePath != null) {
			BasePickDialog dialog = new BasePickDialog(this);
			dialog.setMiniWidth(200);
			imageBitmap = dialog.decodeScaledBitmap(imagePath);
			if (imageBitmap != null) {
				imageView.setImageBitmap(imageBitmap);
				hasImage = true;
			}
		}

		gameLogoView = (ImageView) findViewById(R.id.game_icon);
		gameNameView = (TextView) findViewById(R.id.game_name);
		gameSelectLayout = (LinearLayout) findViewById(R.id.choose_game);
		gameSelectLayout.setOnClickListener(new SubmitClickListener(this));
		progressContainer = findViewById(R.id.busy_container);
		loadingView = (LoadingProgressView) findViewById(R.id.busy_loading_view);
		// The overlay stays hidden until publish shows it.
		progressContainer.setVisibility(View.INVISIBLE);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.mivaro.gameunion.CLOSE_SELF_BROADCAST");
		registerReceiver(closeReceiver, filter);
	}

	/**
	 * Field initializers run at construction, so this receiver already exists when onCreate
	 * registers it, even though it is declared after onCreate.
	 */
	private BroadcastReceiver closeReceiver = new CloseSelfReceiver(this);
	private ImageView gameLogoView;
	private TextView gameNameView;
	private LinearLayout gameSelectLayout;

	/**
	 * Called with false during a publish so the input cannot change while the upload runs.
	 */
	void setControlsEnabled(boolean enabled) {
		gameSelectLayout.setEnabled(enabled);
		imageView.setEnabled(enabled);
		descriptionEdit.setEnabled(enabled);
		headerView.setEnabled(enabled);
	}

	/**
	 * Static so that the main screen's publish listener can show the same dialog.
	 */
	public static void showNoGameDialog(Context context) {
		ConfirmDialog dialog = new ConfirmDialog(context, true);
		dialog.setTitleText(context.getString(R.string.no_game_hint));
		dialog.setMessage(context.getString(R.string.game_show_no_game_hint));
		dialog.setCallback(new CloseSelfCallback(context));
		dialog.show();
	}

	protected final void chooseGame() {
		List games = LocalGameDao.getLocalGames(appContext).featuredList;
		if (games == null || games.size() == 0) {
			showNoGameDialog(this);
		} else {
			// Request code 1 is the value onActivityResult checks for the game choice.
			startActivityForResult(new Intent(this, GameShowChooseRelatedGameActivity.class), 1);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!busy) {
				if (hasUnsavedContent()) {
					showExitConfirm();
				} else {
					this.finish();
				}
			}
		}
		// Returning true marks every key as handled, so the default back behaviour never runs; the
		// screen closes only through the branches above.
		return true;
	}

	@Override
	protected final void onBack() {
		if (hasUnsavedContent()) {
			showExitConfirm();
		} else {
			// The back stat is reported only on the direct exit path, not when the confirmation
			// dialog opens.
			StatsReporter.report("gue_300800_1", "bBack");
			this.finish();
		}
	}

	/**
	 * Any one of text, a chosen game or an image counts, so an empty description with a game
	 * chosen still returns true and shows the dialog.
	 */
	private boolean hasUnsavedContent() {
		boolean hasContent;

		hasContent = !descriptionEdit.getText().toString().isEmpty();
		hasContent |= gameSelected;
		hasContent |= hasImage;

		return hasContent;
	}

	private void showExitConfirm() {
		ConfirmDialog dialog = new ConfirmDialog(this, true);
		dialog.setTitleText(appContext.getString(R.string.confirm_close));
		dialog.setMessage(appContext.getString(R.string.edit_unsaved_hint));
		dialog.setCallback(new ExitDialogListener(this));
		dialog.show();
	}

	View progressContainer;
	private LoadingProgressView loadingView;
	String description;
	private String softId = null;
	String packageName = "";
	/**
	 * The same placeholder is used for all three image states of a remote game logo.
	 */
	private DisplayImageOptions imageOptions = com.image.loader.core.ImageLoader.createOptions(R.drawable.image_load_big, R.drawable.image_load_big,
			R.drawable.image_load_big);

	/**
	 * 晒晒玩：发布
	 */
	protected final void publish() {
		// Read before the network check so that PublishCallback's stat can use the description
		// length.
		description = descriptionEdit.getText().toString();
		if (NetworkUtils.checkNetworkOrTip(appContext)) {
			// Checks run in the order game, image, softId, and only the first failure shows a
			// toast. With neither a game nor an image, only the game toast appears.
			if (!gameSelected) {
				ToastUtil.show(appContext, appContext.getString(R.string.not_chosen_game));
			} else if (!hasImage) {
				ToastUtil.show(appContext, appContext.getString(R.string.not_chosen_image));
			} else if (softId == null) {
				ToastUtil.show(appContext, appContext.getString(R.string.non_game));
			} else {
				// 显示加载界面
				loadingView.showLoading("");
				progressContainer.setVisibility(View.VISIBLE);
				setControlsEnabled(false);
				new PublishGameShowTask(this, imagePath, description, softId, new PublishCallback(this)).execute();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only the chooser's result: request 1 with result code 100. A soft id that is
		// null or "0" is rejected with a toast, and no logo or name is shown.
		if (requestCode == 1 && resultCode == 100) {
			softId = data.getStringExtra("soft_id");
			packageName = data.getStringExtra("package_name");
			if (softId == null || softId.equals("0")) {
				ToastUtil.show(appContext, appContext.getString(R.string.non_game));
				return;
			}
			String gameName = data.getStringExtra("gamename");
			String gameLogo = data.getStringExtra("gamelogo");
			if (gameName != null) {
				gameSelected = true;
			} else {
				gameSelected = false;
			}
			// If the extra is missing it counts as local, and gamelogo is decoded as a file path;
			// otherwise it is loaded as a remote image.
			boolean isLocal = data.getBooleanExtra("isLocal", true);
			if (isLocal) {
				Bitmap iconBitmap = BitmapFactory.decodeFile(gameLogo);
				gameLogoView.setImageBitmap(iconBitmap);
			} else {
				com.image.loader.core.ImageLoader.displayImage(gameLogo, gameLogoView, imageOptions);
			}
			if (gameName != null) {
				gameNameView.setText(gameName);
			}
		}
		// photoPicker stays null until a picker is created for this screen, and only then are
		// results forwarded to it.
		if (null != photoPicker) {
			photoPicker.handlePickResult(requestCode, resultCode, data);
		}
	}

	@Override
	public final void onPicked(String imagePath, Bitmap loadedBitmap) {
		// The bitmap is handed to the handler through message 1. A null bitmap clears hasImage, so
		// publish then refuses to run.
		if (loadedBitmap != null) {
			hasImage = true;
			this.imagePath = imagePath;
			pendingBitmap = loadedBitmap;
			handler.sendEmptyMessage(1);
		} else {
			hasImage = false;
		}
	}

	@Override
	protected final int getContentView() {
		return R.layout.activity_discovery_gameshow_meshow;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(closeReceiver);
		super.onDestroy();
		if (imageBitmap != null) {
			if (!imageBitmap.isRecycled()) {
				imageBitmap.recycle();
				imageBitmap = null;
			}
		}
	}
}
