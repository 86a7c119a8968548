package com.mivaro.gameunion.activity.guidance;

/**
 * @title GuidanceFinishListener
 * @package com.mivaro.gameunion.activity.guidance
 */
public interface GuidanceFinishListener {
    /**
     * Called once the user leaves the guide from its last page.
     */
    void onFinish();
}
