/*
 * Model for one downloadable or installed game, passed to the download service and to list UI. The
 * download type (1 whole package, 2 update package, 3 diff package) selects which URL and size the
 * getters return, and the start and resume methods set that type before handing the object to the
 * assistant service. It also formats sizes, counts, speed, progress, remaining time and status for
 * display. It travels in Intents as a Parcelable that carries only a subset of its fields. Apps
 * sent to the installer are recorded in the static pendingApps list.
 */
package com.mivaro.gameunion.service.downloadmgr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import com.mivaro.sdk.core.storage.LocalFileStore;
import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.R;
import com.mivaro.gameunion.activity.alarmclock.AlarmClockUtil;
import com.mivaro.gameunion.activity.gift.GiftActivity;
import com.mivaro.gameunion.activity.main.MainActivityLauncher;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.util.AppUtils;
import com.mivaro.gameunion.common.util.FileUtils;
import com.mivaro.gameunion.common.util.StorageUtils;
import com.mivaro.gameunion.db.alarmclock.AlarmClockDao;
import com.mivaro.gameunion.db.alarmclock.AlarmClockRecord;
import com.mivaro.gameunion.db.appdownload.AppDownloadDao;
import com.mivaro.gameunion.notificationbar.ActivityLauncher;
import com.mivaro.gameunion.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class GameApp implements Parcelable {
	/**
	 * Starts at -1. getStatusText maps 1, 2, 3, 4, 5, 6 and 15 to text and turns anything else,
	 * including -1, into an empty string.
	 */
	private int status = -1;
	private long fileSize = 0;
	/**
	 * Downloaded bytes. They are compared with fileSize for the percent and with the current
	 * type's size for the remaining time.
	 */
	private long downSize = 0;
	private String rating;
	/**
	 * Read as KB per second by getSpeedText and getRemainingTimeText.
	 */
	private long speed = 0;
	private String sourceDir;
	private int onlineVersionCode; // 服务端app 版本号
	private String onlineVersionName; // 服务端app 版本名
	private String operateType2;
	private boolean temp;

	private boolean needWriteDatabase;
	/**
	 * Package-visible. resumeTask reads it to choose a diff download (3) over an update download
	 * (2).
	 */
	boolean hasDiff;
	private boolean selected;
	private boolean isLocal;
	private int hasFetched;
	private int category;
	// 1 整包下载，2 升级包下载，3 差分包下载
	int downloadType = 1;
	private long lastTriggerTime = 0;
	private int operateType;

	public String logoUrl;
	private String savePath;
	/**
	 * Whole-package URL. hashCode uses it whatever downloadType is.
	 */
	public String url;
	public String appName;
	public String packageName;

	private String strategyText;
	private long lastTriggerDuration = 0;
	private String baikeNameRaw;
	private String unique;
	private String baikeName;
	/**
	 * Diff-package URL, selected when downloadType is 3.
	 */
	private String diffUrl;
	private String updateWords;
	private String gift;
	private String hasGiftFlag;
	private int hasGift;
	private int hasStrategy;
	private String extraQ;
	private String extraO;
	private String extraN;
	private String extraM;
	private String extraL;
	private String extraK;
	private String extraJ;
	private String extraI;
	private String extraY;
	/**
	 * Update-package URL, selected when downloadType is 2 and written to the parcel.
	 */
	private String updateDownloadUrl;

	/**
	 * Count parsed by getDownloadCountText and carried in the parcel.
	 */
	private String downloadCount;
	/**
	 * Count parsed by the two update-count getters. It is not parceled.
	 */
	private String downloadTimes;
	/**
	 * Zero means no diff size is known, and getSavedSize then reports 0.
	 */
	private long diffSize;
	private long updateSize;
	// 短语
	private String shortWords;
	private String versionName;
	private int versionCode;
	private String softId;
	// 图片缓存路径
	private String localLogo;
	private String endState;
    private String extraF;
    /**
     * Preferred over logoUrl by getDisplayLogo. It is set through setBigLogoUrl and parceled.
     */
    private String appIcon;

	public final String getExtraF() {
		return extraF;
	}

	public final void setExtraF(String extraF) {
		this.extraF = extraF;
	}

	public final String getGift() {
		return gift;
	}

	public final void setGift(String gift) {
		this.gift = gift;
	}

	private int progressType;

	public final int getProgressType() {
		return progressType;
	}

	public final void setProgressType(int progressType) {
		this.progressType = progressType;
	}

	// 是否有新版本
	public final boolean hasUpdate() {
		// Compares integer codes only. Installed 12 against online 13 gives true, while 12 against
		// 12, or 13 against 12, gives false.
		return versionCode < onlineVersionCode;
	}

    @Override
	public String toString() {
		return "GameApp [gift=" + gift + ", url=" + url + ", savePath="
				+ savePath + ", status=" + status + ", fileSize=" + fileSize
				+ ", downSize=" + downSize + ", appicon=" + appIcon
				+ ", appName=" + appName + ", packageName=" + packageName
				+ ", speed=" + speed + ", needWriteDataBase="
				+ needWriteDatabase + ", rating=" + rating
				+ ", lastTriggerDuration=" + lastTriggerDuration
				+ ", localLogo=" + localLogo + ", versionName=" + versionName
				+ ", shortWords=" + shortWords + ", download_times="
				+ downloadTimes + ", baikeName=" + baikeName + ", end_state="
				+ endState
				+ ", unique=" + unique + ", logoUrl=" + logoUrl
				+ ", onLineVersionCode=" + onlineVersionCode
				+ ", onLineVersionName=" + onlineVersionName
				+ ", updateDownLoadUrl=" + updateDownloadUrl + ", diffUrl="
				+ diffUrl + ", updateWords=" + updateWords + ", diff_size="
				+ diffSize + ", update_size=" + updateSize + ", hasDiff="
				+ hasDiff + ", category=" + category + ", baikename="
				+ baikeNameRaw + ", hasGift=" + hasGift
				+ ", hasStrategy=" + hasStrategy + "" + strategyText
				+ ", downloadurl=, versionCode=" + versionCode + ", soft_id="
				+ softId + ", lastTriggerTime=" + lastTriggerTime
				+ ", operateType=" + operateType + ", isLocal=" + isLocal
				+ ", operateType2=" + operateType2 + ", temp=" + temp
				+ ", sourceDir=" + sourceDir + ", hasFetched="
				+ hasFetched + "]";
	}

	// 已发起安装的应用
	public static List pendingApps = new ArrayList();
	public GameApp() {
	}
	/**
	 * Reads fields in exactly the order writeToParcel writes them. A field added, removed or moved
	 * in one method must be mirrored in the other, or every later value is misread.
	 */
	public GameApp(Parcel parcel) {
		url = parcel.readString();
		updateDownloadUrl = parcel.readString();
		diffUrl = parcel.readString();
		// The type is restored, so getCurrentUrl on the copy picks the same URL as the original.
		downloadType = parcel.readInt();
		savePath = parcel.readString();
		status = parcel.readInt();
		fileSize = parcel.readLong();
		downSize = parcel.readLong();
		appIcon = parcel.readString();
		appName = parcel.readString();
		packageName = parcel.readString();
		speed = parcel.readLong();
		sourceDir = parcel.readString();
		onlineVersionCode = parcel.readInt();
		extraL = parcel.readString();
		extraK = parcel.readString();
		extraJ = parcel.readString();
		extraI = parcel.readString();
		extraN = parcel.readString();
		extraM = parcel.readString();
		extraF = parcel.readString();
		downloadCount = parcel.readString();
		extraQ = parcel.readString();
	}
	public final String getExtraY() {
		return extraY;
	}

	public final void setExtraY(String extraY) {
		this.extraY = extraY;
	}
	public final void setExtraQ(String extraQ) {
		this.extraQ = extraQ;
	}
	public final void setDownloadCount(String downloadCount) {
		this.downloadCount = downloadCount;
	}
	public final String getExtraI() {
		return extraI;
	}
	public final void setExtraI(String extraI) {
		this.extraI = extraI;
	}
	public final String getExtraJ() {
		return extraJ;
	}
	public final void setExtraJ(String extraJ) {
		this.extraJ = extraJ;
	}
	public final String getExtraK() {
		return extraK;
	}
	public final void setExtraK(String extraK) {
		this.extraK = extraK;
	}
	public final String getExtraL() {
		return extraL;
	}
	public final void setExtraL(String extraL) {
		this.extraL = extraL;
	}
	public final String getExtraM() {
		return extraM;
	}
	public final void setExtraM(String extraM) {
		this.extraM = extraM;
	}
	public final String getExtraN() {
		return extraN;
	}
	public final void setExtraN(String extraN) {
		this.extraN = extraN;
	}
	public final int getGameType() {
		return downloadType;
	}
	public final void setGameType(int downloadType) {
		this.downloadType = downloadType;
	}
	/**
	 * Picks the URL for downloadType; for example, type 3 returns diffUrl. An unknown type returns
	 * an empty string, which addDownload treats as nothing to download.
	 */
	public final String getCurrentUrl() {
		if (downloadType == 1)
			return this.url;
		else if (downloadType == 2)
			return this.updateDownloadUrl;
		else if (downloadType == 3)
			return this.diffUrl;
		return "";
	}
	// 当前下载类型对应的文件大小
	public final long getCurrentFileSize() {

		// Uses the same switch as getCurrentUrl. Unknown types give 0, and with a non-negative
		// downSize that makes getRemainingTimeText return an empty string.
		if (downloadType == 1)
			return fileSize;
		else if (downloadType == 2)
			return updateSize;
		else if (downloadType == 3)
			return diffSize;
		return 0;

	}
	public final long getUpdateSize() {
		return updateSize;
	}
	public final void setUpdateSize(long updateSize) {
		this.updateSize = updateSize;
	}

	public final String getUpdateDownloadUrl() {
		return updateDownloadUrl;
	}
	public final void setUpdateDownloadUrl(String updateDownloadUrl) {
		this.updateDownloadUrl = updateDownloadUrl;
	}
	public final int getOnlineVersionCode() {
		return onlineVersionCode;
	}
	public final void setOnlineVersionCode(int onlineVersionCode) {
		this.onlineVersionCode = onlineVersionCode;
	}
	public final String getDiffUpdateUrl() {
		return diffUrl;
	}
	public final void setDiffUpdateUrl(String diffUrl) {
		this.diffUrl = diffUrl;
	}
	public final String getOnlineVersionName() {
		return onlineVersionName;
	}
	public final void setOnlineVersionName(String onlineVersionName) {
		this.onlineVersionName = onlineVersionName;
	}
	public final String getUpdateWords() {
		return updateWords;
	}
	public final void setUpdateWords(String updateWords) {
		this.updateWords = updateWords;
	}

	public final long getSavedSize() {
		long s = 0;
		// Bytes the diff saves over the update package. For example, 30,000,000 minus 8,000,000
		// gives 22,000,000, and the result is 0 when diffSize is 0.
		if (diffSize != 0) {
			s = updateSize - diffSize;
		} else {
			s = 0;
		}
		return s;
	}
	public final long getDiffSize() {
		return diffSize;
	}
	public final void setDiffSize(long diff_size) {
		this.diffSize = diff_size;
	}
	public final boolean isHasDiff() {
		return hasDiff;
	}
	public final void setHasDiff(boolean hasDiff) {
		this.hasDiff = hasDiff;
	}

	public final String getHasGiftFlag() {
		return hasGiftFlag;
	}

	public final void setHasGiftFlag(String hasGiftFlag) {
		this.hasGiftFlag = hasGiftFlag;
	}

	public final int getGiftStatus() {
		return hasGift;
	}
	public final void setHasGift(int hasGift) {
		this.hasGift = hasGift;
	}
	public final int getStrategy() {
		return hasStrategy;
	}
	public final void setStrategy(int hasStrategy) {
		this.hasStrategy = hasStrategy;
	}
	public final String getLocalApkSrc() {
		return sourceDir;
	}
	public final void setLocalApkSrc(String sourceDir) {
		this.sourceDir = sourceDir;
	}
	public final String getShortWords() {
		return shortWords;
	}
	public final void setSingleWord(String shortWords) {
		this.shortWords = shortWords;
	}

	public final long getLastTriggerDuration() {
		return lastTriggerDuration;
	}
	public final void setLastTriggerDuration(long LastTriggerDuration) {
		this.lastTriggerDuration = LastTriggerDuration;
	}
	public final boolean isLocal() {
		return isLocal;
	}
	public final void setLocal(boolean isLocal) {
		this.isLocal = isLocal;
	}
	public final String getLocalLogo() {
		return localLogo;
	}
	public final void setLocalLogo(String localLogo) {
		this.localLogo = localLogo;
	}
	public final String getVersionName() {
		return versionName;
	}
	public final void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public final int getVersionCode() {
		return versionCode;
	}
	public final void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
	public final String getGameId() {
		return softId;
	}
	public final void setGameId(String soft_id) {
		this.softId = soft_id;
	}
	public String getRating() {
		// A null rating reads as "0", so display code gets text rather than null.
		if (rating == null) return "0";
		return rating;
	}
	public void setRating(String rating) {
		this.rating = rating;
	}
	public void setDownloadTimes(String download_times) {
		this.downloadTimes = download_times;
	}
	public void setBaikeName(String baikeName) {
		this.baikeName = baikeName;
	}
	public String getShortWordsRaw() {
		return strategyText;
	}
	public void setStrategyText(String shortWords) {
		this.strategyText = shortWords;
	}

	public String getEndState() {
		return endState;
	}
	public void setEndState(String end_state) {
		this.endState = end_state;
	}
	public final void setUniqueKey(String unique) { this.unique = unique; }
	public final void setCategoryTwo() {
		this.category = 2;
	}
	public final String getIconUrl() {
		return logoUrl;
	}
	public final void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
	public final String getBaikeNameRaw() {
		return baikeNameRaw;
	}
	public final void setBaikeNameRaw(String raw) {
		this.baikeNameRaw = raw;
	}

	public final String getDownloadUrl() {
		return url;
	}
	public final void setDownloadUrl(String url) {
		this.url = url;
	}
	public final String getSavePath() {
		return savePath;
	}
	public final void setSavePath(String savePath) {
		this.savePath = savePath;
	}
	public final long getTotalSize() {
		return fileSize;
	}
	public final void setTotalSize(long fileSize) {
		this.fileSize = fileSize;
	}
	public final long getDownloadedSize() {
		return downSize;
	}
	public final void setDownloadedSize(long downSize) {
		this.downSize = downSize;
	}
	public final String getDisplayLogo() {
		// Prefers appIcon. A null or empty appIcon falls back to logoUrl, which may itself be
		// null.
		if (TextUtils.isEmpty(appIcon)) {
			return this.logoUrl;
		} else {
			return this.appIcon;
		}
	}
	public final void setBigLogoUrl(String appIcon) {
		this.appIcon = appIcon;
	}
	public final String getName() {
		return this.appName;
	}
	public final void setName(String appName) {
		this.appName = appName;
	}
	public final void setNeedWriteDatabase(boolean needWriteDatabase) {
		this.needWriteDatabase = needWriteDatabase;
	}

	public final long getDownloadSpeed() {
		return this.speed;
	}

	public final void setDownloadSpeed(long speed) {
		this.speed = speed;
	}

	public final String getPackageName() {
		return this.packageName;
	}

	public final void setPackageName(String pkg) {
		this.packageName = pkg;
	}

	public final int getGiftFetch() {
		return this.hasFetched;
	}

	public final void setGiftFetch(int hasFetched) {
		this.hasFetched = hasFetched;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public final boolean isSelected() {
		return this.selected;
	}

	public final void setExtraO(String extraO) {
		this.extraO = extraO;
	}

	public final String getExtraO() {
		return this.extraO;
	}

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order written here is the order GameApp(Parcel) reads. Fields not listed, such as
		// versionCode, hasDiff, md5 or statSource, are not carried.
		dest.writeString(url);
		dest.writeString(updateDownloadUrl);
		dest.writeString(diffUrl);
		dest.writeInt(downloadType);
		dest.writeString(savePath);
		dest.writeInt(status);
		dest.writeLong(fileSize);
		dest.writeLong(downSize);
		dest.writeString(appIcon);
		dest.writeString(appName);
		dest.writeString(packageName);
		dest.writeLong(speed);
		dest.writeString(sourceDir);
		dest.writeInt(onlineVersionCode);
		dest.writeString(extraL);
		dest.writeString(extraK);
		dest.writeString(extraJ);
		dest.writeString(extraI);
		dest.writeString(extraN);
		dest.writeString(extraM);
		dest.writeString(extraF);
		dest.writeString(downloadCount);
		dest.writeString(extraQ);
	}

	/**
	 * Android looks up this static field to rebuild instances from a parcel.
	 */
	public static final Creator CREATOR = new GameAppCreator();

	public final int getStatus() {
		return this.status;
	}
	public final void setStatus(int status) {
		this.status = status;
	}
	@Override
	public int hashCode() {
		// Hashes packageName and url only, counting null as 0. downloadType and the update and
		// diff URLs are ignored.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((packageName == null) ? 0 : packageName.hashCode());
		result = prime * result + ((url == null) ? 0 : url.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		GameApp other = (GameApp) obj;
		// Starts false and becomes true on any one of four matches. These are the same non-null
		// packageName, or the same non-null URL of the kind this object's downloadType selects,
		// for example two type-2 entries sharing one updateDownloadUrl.
		boolean result = false;
		if (packageName != null && packageName.equals(other.packageName))
			result = true;
		if (url != null && url.equals(other.url) && downloadType == 1)
			result = true;
		if (updateDownloadUrl != null && updateDownloadUrl.equals(other.updateDownloadUrl) && downloadType == 2)
			result = true;
		if (diffUrl != null && diffUrl.equals(other.diffUrl) && downloadType == 3)
			result = true;
		return result;

	}

	// 将图标保存到本地并记录其路径
	public final void cacheIcon(Drawable icon) {
		String iconPath = LocalFileStore.getInstance().saveIcon(packageName, icon);
		// Only a non-empty returned path replaces localLogo, so a failed save keeps the earlier
		// cached path.
		if (iconPath != null && !TextUtils.isEmpty(iconPath)) {
			this.localLogo = iconPath;
		}
	}
	public final String getOperateType2() {
		return operateType2;
	}
	public final void setOperateType2(String operateType2) {
		this.operateType2 = operateType2;
	}
	public final long getLastTriggerTime() {
		return lastTriggerTime;
	}
	public final void setLastTriggerTime(long lastTriggerTime) {
		this.lastTriggerTime = lastTriggerTime;
	}

	/**
	 * 返回包大小, 以M为单位
	 */
	public final String getFileSizeText() {
		// Converts bytes to megabytes with one decimal, so 1,572,864 bytes gives "1.5MB".
		// String.format uses the default locale, so the decimal separator can be a comma.
		double sizem = Double.valueOf(fileSize) / 1024.0 / 1024.0;
		return String.format("%.1f", sizem) + "MB";
	}

	public final String getUpdateSizeText() {
		double sizem = Double.valueOf(updateSize) / 1024.0 / 1024.0;
		return String.format("%.1f", sizem) + "MB";
	}

	public final String getDiffSizeText() {
		double sizem = Double.valueOf(diffSize) / 1024.0 / 1024.0;
		return String.format("%.1f", sizem) + "MB";
	}

	/**
	 * 获取下载次数，达到一万时以万为单位
	 */
	public final String getUpdateCountShort() {
		// From 10000 up, the count is divided by 10000 and truncated, so "25000" gives "2" and the
		// unit is left to the caller. Below that, "9999" comes back as "9999", and null or empty
		// gives an empty string.
		if (!"".equals(downloadTimes) && downloadTimes != null) {
			if (Double.valueOf(downloadTimes) >= 10000) {
				return (int) (Double.valueOf(downloadTimes) / 10000) + "";
			} else {
				return (Integer.valueOf(downloadTimes)) + "";
			}
		}
		return "";
	}
	/**
	 * 获取下载次数文本
	 */
	public final String getUpdateCountText() {
		// Yields the same text as getUpdateCountShort for the same downloadTimes.
		if (!"".equals(downloadTimes) && downloadTimes != null) {
			if (Double.valueOf(downloadTimes) >= 10000) {
				return  "" + (int) (Double.valueOf(downloadTimes) / 10000) + "";
			} else {
				return  "" + (Integer.valueOf(downloadTimes)) + "";
			}
		}
		return "";
	}

	/**
	 * 获取下载次数文本
	 */
	public final String getDownloadCountText() {
		// Applies the same rule to downloadCount, the parceled count, instead of downloadTimes.
		if (!"".equals(downloadCount) && downloadCount != null) {
			if (Double.valueOf(downloadCount) >= 10000) {
				return  "" + (int) (Double.valueOf(downloadCount) / 10000) + "";
			} else {
				return  "" + (Integer.valueOf(downloadCount)) + "";
			}
		}
		return "";
	}
	/**
	 * 百分比
	 */
	public final int getProgressPercent() {
		// Both sizes are scaled alike, so the ratio equals downSize/fileSize; 524,288 of 2,097,152
		// bytes gives 25. The value is truncated, not rounded, and stays 0 while fileSize is 0. It
		// always uses fileSize, the whole-package size, even for update or diff downloads.
		double sizem = Double.valueOf(fileSize) / 1024.0 / 1024.0;
		double downsizem = Double.valueOf(downSize) / 1024.0 / 1024.0;
		int progress = 0;
		if (sizem > 0) {
			progress = (int) ( downsizem / sizem * 100 );
		}
		return progress;
	}
	/**
	 * 获取速度文本
	 */
	public final String getSpeedText() {
		// Below 1000 the raw value is shown, so 999 gives "999KB/s". From 1000 up it is divided by
		// 1024, so 2048 gives "2.0MB/s". Negative speeds also take the second branch.
		if (speed >= 0 && speed < 1000) {
			return speed + "KB/s";
		} else {
			double speeds = speed / 1024.0;
			return String.format("%.1f", speeds) + "MB/s";
		}
	}
	public final String getDownSizeText() {
		// Applies the same megabyte conversion as getFileSizeText to the downloaded bytes.
		double sizeg = downSize / 1024.0 / 1024.0;
		return String.format("%.1f", sizeg) + "MB";
	}

	/**
	 * 开始普通下载
	 */
	public final void startDownloadTask() {
		try {
			// Forces a whole-package download before handing off, so getCurrentUrl returns url
			// inside the service.
			downloadType = 1;

			// With no bound assistant service, nothing is queued, but the main screen state is
			// still updated.
			if (GameUnionApplication.getInstance().getAssistantService() != null) {
				GameUnionApplication.getInstance().getAssistantService().addDownload(this);
			}
			MainActivityLauncher.updateDownloadState(GameUnionApplication.getContext(), true, false);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 暂停下载
	 */
	public final void pauseTask() {
		try {
			// Only the service is told. Unlike start and cancel, this method leaves the main
			// screen state and local status untouched.
			if (GameUnionApplication.getInstance().getAssistantService() != null) {
				GameUnionApplication.getInstance().getAssistantService().pauseDownload(this);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 打开详情界面
	 */
	public final void openDetail(Context ctx) {
		// Opens the detail page by softId, the value set through setGameId.
		ActivityLauncher.openGameDetail(ctx, softId, null, false);
	}

	/**
	 * 安装
	 */
	public final void install(final Context context) {
		// A missing file resets progress and sets status 5, which getStatusText shows as retry. It
		// writes that to the download table and asks the user through a dialog instead of
		// installing.
		if (!FileUtils.fileExists(savePath)) {
			downSize = 0;
			status = 5;
			AppDownloadDao.update(context, this); // 重新下载
			final ConfirmDialog dialog = new ConfirmDialog(context, true);
			dialog.setMessage(context.getResources().getString(R.string.app_file_not_exist));
			dialog.setCallback(new GameAppDialogListener(this, dialog));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			return;
		}

		// Grants execute permission on the package file, and also on the download directory when
		// no SD card is mounted, before the installer starts.
		AppUtils.grantExecPermission(savePath);

		if (!StorageUtils.isSdcardMounted()) {
			AppUtils.grantExecPermission(LocalFileStore.getInstance().getDownloadDir());
		}

		// Every install of another package is added to the shared static list. No duplicate check
		// is made, so repeated installs add repeated entries.
		if (packageName != null && !packageName.equals("com.mivaro.gameunion")) { // 排除自己
			pendingApps.add(this);
		}
		AppUtils.installApk(context, savePath);

	}

	/**
	 * 通知升级
	 */
	public final void notifyUpdate(final Context context) {
		AppDownloadDao.saveOrUpdate(context, this); // 将升级信息写到数据库

		Intent intent = new Intent();
		intent.setAction("com.mivaro.gameunion.broadcast_app_download_update");
		// The receiver gets a parceled copy that holds only the fields writeToParcel writes.
		// versionCode, hasDiff, updateWords and the other unwritten fields arrive at their
		// defaults.
		intent.putExtra("intent_key_downloadappinfo", this);
		context.sendBroadcast(intent);
	}
	/**
	 * 取消下载
	 */
	public final void cancelTask() {
		try {
			if (GameUnionApplication.getInstance().getAssistantService() != null) {
				GameUnionApplication.getInstance().getAssistantService().removeDownload(this);
			}

			// The main screen is told of the cancel even when no service is bound.
			MainActivityLauncher.updateDownloadState(GameUnionApplication.getContext(), false, true);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 显示下载通知
	 */
	public final void showDownloadNotification(Context context) {
		// Opens a web page at the guide base URL plus the package name, titled with the
		// start-download string.
		ActivityLauncher.openSimpleWebView(context,
				context.getResources().getString(R.string.start_download),
                ApiUrls.JUMP_GUIDE_URL + packageName,
                true);
	}


	/**
	 * 打开礼包页面
	 */
	public final void openGiftPage(Context context) {

		// The gift page URL is the gift base URL with the package name appended, passed to
		// GiftActivity as the key_url extra.
		String url = ApiUrls.JUMP_GIFT_URL + packageName;
		Intent intent = new Intent(context, GiftActivity.class);
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK on
		// Android.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra("key_url", url);
		context.startActivity(intent);
	}

	public static void showAlarmNotification(Context context, String packageName) {
		// Alarms of uninstalled apps are removed before the lookup. If the package then has an
		// alarm, the list opens; otherwise the editor opens with no record.
		AlarmClockUtil.removeUninstalledAlarms(context);

		boolean hasLocalGame = AlarmClockDao.hasAlarmClock(context, packageName);
		if (hasLocalGame) {
			ActivityLauncher.openAlarmClockList(context, packageName);
		} else {
			ActivityLauncher.openAlarmClockEditor(context, packageName, (AlarmClockRecord) null, false);
		}
		return;
	}

	/**
	 * 按是否差分设置下载类型后开始下载
	 */
	public final void resumeTask() {
		// 差分包或升级包
		if (hasDiff) {
			// hasDiff picks the diff package (3); otherwise the update package (2) is used. Unlike
			// startDownloadTask, this method does not update the main screen state.
			downloadType = 3;
		} else {
			downloadType = 2;
		}

		if (GameUnionApplication.getInstance().getAssistantService() != null) {
			try {
				GameUnionApplication.getInstance().getAssistantService().addDownload(this);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

	}

	// 统计来源（点击下载的位置），下载完成时随打点上报
	private String statSource;
	private String categoryName;
	private int ignoredUpdateVersion;
	private String md5;
	private String downloadId;
	private String typeId;
	private boolean recommended;
	private int pauseState;
	private long startTime;
	private boolean hasAlarm;
	private boolean offline;
	private String brief;
	private String editorSays;
	private String weekPure;
	private String developer;
	private String score;
	private String imageUrls;
	private String firstCharge;
	private String onlyWifiDown;
	private String onlyWifiOpen;
	private String onlyWifiOpenText;
	private String openRemind;

	public final String getDownloadTimes() {
		return downloadTimes;
	}
	public final int getCategory() {
		return category;
	}
	public final void setCategory(int category) {
		this.category = category;
	}
	public final void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public final String getUniqueKey() {
		return unique;
	}
	public final int getIgnoredUpdateVersion() {
		return ignoredUpdateVersion;
	}
	public final void setIgnoredUpdateVersion(int version) {
		this.ignoredUpdateVersion = version;
	}
	public final String getMd5() {
		return md5;
	}
	public final void setMd5(String md5) {
		this.md5 = md5;
	}
	public final String getDownloadId() {
		return downloadId;
	}
	public final void setDownloadId(String downloadId) {
		this.downloadId = downloadId;
	}
	public final String getTypeId() {
		return typeId;
	}
	public final void setTypeId(String typeId) {
		this.typeId = typeId;
	}
	public final boolean isRecommended() {
		return recommended;
	}
	public final void setRecommended(boolean recommended) {
		this.recommended = recommended;
	}
	public final int getPauseState() {
		return pauseState;
	}
	public final void setPauseState(int pauseState) {
		this.pauseState = pauseState;
	}
	public final long getStartTime() {
		return startTime;
	}
	public final void setStartTime(long startTime) {
		this.startTime = startTime;
	}
	// 下载开始时记录时间
	public final void markStarted() {
		this.startTime = System.currentTimeMillis();
	}
	public final boolean hasAlarm() {
		return hasAlarm;
	}
	public final void setHasAlarm(boolean hasAlarm) {
		this.hasAlarm = hasAlarm;
	}
	public final void setOffline(boolean offline) {
		this.offline = offline;
	}
	public final void setBrief(String brief) {
		this.brief = brief;
	}
	public final String getBrief() {
		return brief;
	}
	public final void setEditorSays(String editorSays) {
		this.editorSays = editorSays;
	}
	public final void setWeekPure(String weekPure) {
		this.weekPure = weekPure;
	}
	public final void setDeveloper(String developer) {
		this.developer = developer;
	}
	public final String getScore() {
		return score;
	}
	public final void setScore(String score) {
		this.score = score;
	}
	// 截图地址，"|" 分隔，"/" 表示没有
	public final String getImageUrls() {
		return imageUrls;
	}
	public final void setImageUrls(String imageUrls) {
		this.imageUrls = imageUrls;
	}
	public final String getFirstCharge() {
		return firstCharge;
	}
	public final void setFirstCharge(String firstCharge) {
		this.firstCharge = firstCharge;
	}
	public final String getOnlyWifiDown() {
		return onlyWifiDown;
	}
	public final void setOnlyWifiDown(String onlyWifiDown) {
		this.onlyWifiDown = onlyWifiDown;
	}
	public final String getOnlyWifiOpen() {
		return onlyWifiOpen;
	}
	public final void setOnlyWifiOpen(String onlyWifiOpen) {
		this.onlyWifiOpen = onlyWifiOpen;
	}
	public final String getOnlyWifiOpenText() {
		return onlyWifiOpenText;
	}
	public final void setOnlyWifiOpenText(String text) {
		this.onlyWifiOpenText = text;
	}
	public final String getOpenRemind() {
		return openRemind;
	}
	public final void setOpenRemind(String openRemind) {
		this.openRemind = openRemind;
	}
	public final void setStatSource(String statSource) {
		this.statSource = statSource;
	}
	// 下载完成时上报的打点数据：下载来源
	public final String getPointData() {
		return statSource;
	}

	/**
	 * 列表底部文字：有更新时显示更新说明，否则显示短语
	 */
	public final String getFooterText() {
		// The result is never null, because a missing short phrase becomes an empty string.
		if (hasUpdate() && !TextUtils.isEmpty(updateWords)) {
			return updateWords;
		}
		return shortWords == null ? "" : shortWords;
	}

	/**
	 * 下载状态文字
	 */
	public final String getStatusText() {
		// Strings come from the application context, so no Activity is needed.
		Context ctx = GameUnionApplication.getContext();
		// Statuses 2 and 3 show progress, such as "25%". Statuses 4 and 5 share the retry text,
		// and any other code, such as the initial -1, gives an empty string.
		switch (status) {
		case 2:
		case 3:
			return getProgressPercent() + "%";
		case 4:
		case 5:
			return ctx.getString(R.string.status_retry);
		case 1:
			return ctx.getString(R.string.puase_str);
		case 6:
			return ctx.getString(R.string.status_install);
		case 15:
			return ctx.getString(R.string.status_wait);
		default:
			return "";
		}
	}

	/**
	 * 剩余时间文字 (mm:ss)，按当前速度估算
	 */
	public final String getRemainingTimeText() {
		// Sizes are bytes and speed is KB/s, so 3,145,728 bytes left at 512 KB/s is 6 seconds,
		// shown as "00:06". No speed, or nothing left, gives an empty string.
		long left = getCurrentFileSize() - downSize;
		if (speed <= 0 || left <= 0) {
			return "";
		}
		// Integer division drops partial seconds. Minutes are not capped, so 7500 seconds prints
		// as "125:00".
		long seconds = left / (speed * 1024);
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	/**
	 * 已安装应用的图标
	 */
	public final Drawable getIcon() {
		try {
			android.content.pm.PackageManager pm = GameUnionApplication.getContext().getPackageManager();
			// Any lookup failure, such as a package that is not installed, returns null instead of
			// throwing.
			return pm.getApplicationIcon(packageName);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 启动游戏
	 */
	public final void launchGame(Activity activity) {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
		// A package with no launcher entry yields null, and nothing starts.
		if (intent != null) {
			activity.startActivity(intent);
		}
	}

	/**
	 * 浮窗热门游戏：未下载的整包下载
	 */
	public final void initDefaults() {
		this.status = -1;
		this.downloadType = 1;
		this.downSize = 0;
		this.isLocal = false;
	}

	/**
	 * 差分包文件丢失后重新下载：保持差分方式，从头开始
	 */
	public final void prepareResume() {
		// Keeps diff mode, so the next resumeTask picks type 3, and progress restarts from zero.
		this.hasDiff = true;
		this.downSize = 0;
	}

	/**
	 * 保存当前状态到下载表
	 */
	public final void saveStatus(Context context) {
		// Call this after changing status or sizes, as install does after resetting progress, so
		// the table matches the object.
		AppDownloadDao.update(context, this);
	}

	/**
	 * 删除应用：删除下载记录和安装包，再取消任务（状态变为已取消并广播）
	 */
	public final void deleteApp(Context context) {
		// The record is deleted by getCurrentUrl, so downloadType must still match the stored row.
		// The file delete result is ignored, and cancelTask then removes the task from the
		// service.
		AppDownloadDao.deleteByUrl(context, getCurrentUrl());
		if (!TextUtils.isEmpty(savePath)) {
			new java.io.File(savePath).delete();
		}
		this.downSize = 0;
		cancelTask();
	}
}
