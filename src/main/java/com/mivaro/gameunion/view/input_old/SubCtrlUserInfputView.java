/*
 * A RelativeLayout that merges a text input area and an image/voice input area, flipping between
 * them with a ViewFlipAnimator. The constructors inflate the layout, and onFinishInflate binds the
 * child views and attaches helper listeners, each built with this view so they can reach its
 * package-visible state. Voice input runs from the voice button's touch listener:
 * scheduleRecordStart posts the preparation step, startRecording opens a uniquely named file and
 * starts a VoiceEncoder whose frames go to encodeCallback, and cancelRecording or finishRecording
 * fade the overlay and stop the encoder. Images come from a lazily built LocalPicPicker shown in
 * pictureGetter, and sendInputMessage uploads a message through UploadTask.
 */
package com.mivaro.gameunion.view.input_old;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldazo.qplus.codec.EncodedFrameListener;
import com.weldazo.qplus.codec.VoiceEncoder;
import com.mivaro.sdk.core.storage.LocalFileStore;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.util.FileUtils;
import com.mivaro.gameunion.common.util.InputMethodUtils;
import com.mivaro.gameunion.view.rotate.ViewFlipAnimator;
import com.mivaro.gameunion.view.input_old.recordview.RecordAnimationLayout;
import com.mivaro.gameunion.view.localpicgetter.LocalPicPicker;
import com.mivaro.gameunion.view.localpicgetter.LocalPictureGetterView;
import com.mivaro.gameunion.view.localpicgetter.PickListener;
import com.mivaro.task.UploadTask;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文本或者图片的切换融合控件。
 */
public class SubCtrlUserInfputView extends RelativeLayout {

    /**
     * True while the text area is the front side; it is the flipper's starting side and is updated
     * by setShowTextImageLayout.
     */
    private boolean textMode = true;

    /**
     * Built in onFinishInflate together with textArea and imageArea, so the null check on those
     * two in setShowTextImageLayout also covers this field.
     */
    private ViewFlipAnimator layoutSwitcher = null;

    // 布局
    private View textArea;
    private View imageArea;

    private Button voiceButton;
    /**
     * Besides opening the picture picker, it receives focus in hideKeyboard after the text field
     * gives it up.
     */
    Button imageButton;
    private Button cancelButton;

    private Button switchButton;
    /**
     * Starts disabled in onFinishInflate.
     */
    Button sendButton;

    private TextView hintText;

    EditText inputText;
    // 图片选择器
    LocalPictureGetterView pictureGetter;
    // 图片加载器
    LocalPicPicker pictureLoader;

    /**
     * Set only when the inflating context is an Activity; otherwise it stays null.
     */
    Activity hostActivity;

    // 上一次按下与松开的时间
    long startTime;
    long endTime;

    // 本地图片路径
    String localImagePath;
    // 录音文件路径
    String recordFilePath;

    // 临时文件路径
    String tempPath = null;

    // 录音的输出流
    BufferedOutputStream recordStream = null;

    /**
     * Non-null only between startRecording and stopEncoder; stopEncoder nulls it, so a second stop
     * does nothing.
     */
    private VoiceEncoder encoder = null;

    PickListener pictureListener;

    /**
     * Attached to voiceButton in onFinishInflate.
     */
    private View.OnTouchListener touchListener = new PressToRecordTouchListener(this);

    InputCallback inputCallback;

    RecordAnimationLayout recordAnimLayout;

    /**
     * Assigned by scheduleRecordStart and set back to null by cancelRecording and finishRecording.
     */
    Runnable showRecordTask;

    /**
     * Set true by cancelRecording and reset to false by onLongPressTimeout at the start of each
     * long press.
     */
    boolean cancelled;

    /**
     * Set true by onLongPressTimeout and false by stopRecording, so it is true between the
     * long-press timeout and release.
     */
    boolean stopped;

    Runnable pendingTask;

    // 默认的图片点击事件
    PickListener defaultPictureListener = new LocalPicListener(this);

    Runnable hideTask = new RecordTimerRunnable(this);

    EncodedFrameListener encodeCallback = new RecordingCallback(this);

    private TextWatcher inputWatcher = new SubCtrlTextWatcher(this);

    RecordCallback recordCallback = new UploadRecordCallback(this);

    /**
     * Both constructors inflate the layout into this view through initView.
     */
    public SubCtrlUserInfputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SubCtrlUserInfputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void setInputTextCb(InputCallback inputTextCb) {
        this.inputCallback = inputTextCb;
    }

    /**
     * With a null context nothing is inflated and hostActivity stays null.
     */
    private void initView(Context context) {
        if (context instanceof Activity) {
            hostActivity = (Activity) context;
        }
        if (context != null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.widget_chat_msg_input_main, this);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor the children are not bound and no listeners are attached.
        if (!this.isInEditMode()) {
            textArea = findViewById(R.id.layout_chat_msg_input_text);
            imageArea = findViewById(R.id.layout_chat_msg_input_image);

            voiceButton = (Button) findViewById(R.id.btn_chat_voice);
            voiceButton.setOnTouchListener(touchListener);

            imageButton = (Button) findViewById(R.id.btn_chat_picture);
            imageButton.setOnClickListener(new ActionClickListener(this));

            cancelButton = (Button) findViewById(R.id.btn_chat_cancel);
            cancelButton.setOnClickListener(new ShowTextImageClickListener(this));

            switchButton = (Button) findViewById(R.id.btn_chat_switch);
            switchButton.setOnClickListener(new HideTextImageClickListener(this));

            inputText = (EditText) findViewById(R.id.et_chat_input);
            // 输入监听
            inputText.addTextChangedListener(inputWatcher);
            FocusChangeListener focusChangeListener = new FocusChangeListener(this);
            inputText.setOnFocusChangeListener(focusChangeListener);

            sendButton = (Button) findViewById(R.id.btn_chat_input_send);
            // Disable
            sendButton.setEnabled(false);
            SubmitClickListener clickListener = new SubmitClickListener(this);
            sendButton.setOnClickListener(clickListener);

            pictureGetter = (LocalPictureGetterView) findViewById(R.id.view_chat_localpicgetter);

            // Hidden until switchInputMode shows it with the picker.
            pictureGetter.setVisibility(View.GONE);

            // The flipper starts on the side given by textMode, which is true here, so the text
            // area shows first.
            layoutSwitcher = new ViewFlipAnimator(textArea, imageArea, textMode, true);

            recordAnimLayout = (RecordAnimationLayout) findViewById(R.id.layout_chat_recording);

            hintText = (TextView) findViewById(R.id.tv_chat_recording_hint);

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    // 上传消息
    final void sendInputMessage(InputMessage message) {
        // The message status is reset before the upload starts, and RecordTaskWrapper receives
        // both this view and the message to handle the task's results.
        message.setStatusInit();
        RecordTaskWrapper listener = new RecordTaskWrapper(this, message);
        UploadTask task = new UploadTask(hostActivity, message.remoteUrl, message.imagePath);
        task.setListener(listener);
        task.execute(new Void[0]);
    }

    // 删除录音文件
    static void deleteRecordFile(String path) {
        // A null or empty path is ignored.
        if (!TextUtils.isEmpty(path)) {
            FileUtils.deleteFile(path);
        }
    }

    static void notifyRecordStatus() {
    }

    final void updateRecorderTips() {
        getContext().getResources();
    }

    // 准备开始录音
    final void scheduleRecordStart() {
        // The start runnable is stored before the prepare runnable is posted with no delay, so it
        // runs on a later pass of the message loop after the current touch event returns.
        showRecordTask = new RecordStartRunnable(this);
        postDelayed(new RecordPrepareRunnable(this), 0L);
    }

    // 取消录音
    final void cancelRecording() {
        // This differs from finishRecording only by this flag.
        cancelled = true;
        fadeOutRecordLayout();
        stopEncoder();
        recordAnimLayout.stopAnimations();
        showRecordTask = null;
    }

    // 结束录音
    final void finishRecording() {
        fadeOutRecordLayout();
        stopEncoder();
        recordAnimLayout.stopAnimations();
        showRecordTask = null;
    }

    // 打开本地图片选择器
    final void switchInputMode() {
        // Does nothing until the views are bound; the picker is created once and reused, and its
        // photo path is the store's root directory joined with a name from resources.
        if (imageButton != null && pictureGetter != null) {
            hideKeyboard();
            pictureListener = pictureListener;
            localImagePath = "";
            if (pictureLoader == null) {
                pictureLoader = new LocalPicPicker(hostActivity, defaultPictureListener);
                if (pictureLoader != null) {
                    pictureLoader.setPhotoPath(LocalFileStore.getInstance().getRootDir() + hostActivity.getString(R.string.reply_input_image_name));
                }
            }
            pictureGetter.setTitle(hostActivity.getString(R.string.choose_one_picture));
            pictureGetter.show(pictureLoader);
        }
    }

    final void stopEncoder() {
        if (encoder != null) {
            encoder.stop();
            encoder = null;
        }
    }

    // 淡出录音提示
    final void fadeOutRecordLayout() {
        // Returns early when the overlay is hidden; otherwise it fades from full to zero opacity
        // over 600 ms, and FadeOutAnimationListener handles the end of the fade.
        if (recordAnimLayout.getVisibility() != View.VISIBLE) {
            return;
        }

        final AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(600);
        animation.setAnimationListener(new FadeOutAnimationListener(this));

        // 淡出
        recordAnimLayout.startAnimation(animation);
    }

    private void setRecorderTips(int resId) {
        Resources r = getContext().getResources();
    }

    final void hideKeyboard() {
        // 如果键盘显示的话要把键盘隐藏起来
        if (hostActivity != null && hostActivity.getCurrentFocus() != null) {
            InputMethodUtils.hideSoftInput(hostActivity);
            if (inputText != null) {
                inputText.clearFocus();
            }
            if (imageButton != null) {
                imageButton.requestFocus();
            }
        }
    }

    @SuppressLint("NewApi")
    // 切换布局
    public void setShowTextImageLayout(boolean show) {
        // True flips to the front (text) side, false to the back (image) side; the keyboard is
        // hidden either way.
        if (textArea == null || imageArea == null) {
            return;
        }

        textMode = show;

        if (textMode) {
            layoutSwitcher.flipToFront();
        } else {
            layoutSwitcher.flipToBack();
        }

        hideKeyboard();

    }

    // 获取本地路径
    public String getLocalImagePath() {
        return localImagePath;
    }

    // 获取录音文件的完整路径
    private String getRecordFileFullName() {
        // The name is user id, a random number from 0 to 9999 and the current time in ms joined by
        // dashes, e.g. user "u1", random 0.4321 and time 123456 give "u1-4321-123456", appended
        // directly to the record directory.
        String pathName = LocalFileStore.getInstance().getRecordDir();

        getContext();
        String userName = LoginManager.getUserId();

        StringBuffer fileName = new StringBuffer(userName);

        fileName.append("-").append(String.valueOf((int) (Math.random() * 10000))).append("-").append(System.currentTimeMillis());

        return pathName + fileName.toString();
    }

    /**
     * 开始录音
     */
    public final void startRecording() {
        // 生成录音文件路径
        recordFilePath = getRecordFileFullName();

        File recordFile = new File(recordFilePath);
        // 保存到临时文件中
        try {
            if (recordFile.getParentFile() == null || !recordFile.getParentFile().exists()) {
                // 创建目录
                recordFile.getParentFile().mkdirs();
            }

            // 创建临时文件
            recordFile.createNewFile();
        } catch (IOException e) {
            // 创建文件失败
            return;
        }

        FileOutputStream fileOutStream;
        try {
            fileOutStream = new FileOutputStream(recordFile);
            recordStream = new BufferedOutputStream(fileOutStream);
        } catch (IOException ex) {
            // Record failed.
            return;
        }

        // 开始录音
        encoder = new VoiceEncoder();

        encoder.setCallback(encodeCallback);

        encoder.start();
    }

    // 录音线程开始编码（在录音线程中调用）：记下开始时间
    final void startEncoder() {
        // Records the moment encoding starts.
        startTime = System.currentTimeMillis();
    }

    // 长按超过400ms：显示录音提示并开始音量动画，之后可上滑取消
    final void onLongPressTimeout() {
        // clearAnimation stops any fade-out still running before the overlay is shown again.
        cancelled = false;
        stopped = true;
        recordAnimLayout.clearAnimation();
        recordAnimLayout.setVisibility(View.VISIBLE);
        recordAnimLayout.startPulse();
    }

    // 松开按钮：不再跟踪上滑
    final void stopRecording() {
        // Ends the long-press state started by onLongPressTimeout.
        stopped = false;
    }

    final void clearPendingTask() {
        // Drops the stored runnable reference.
        pendingTask = null;
    }
}
