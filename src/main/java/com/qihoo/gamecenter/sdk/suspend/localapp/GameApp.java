/*
 * Holds one game's listing, install, download and update data as a mutable bean that Android can
 * pass across a Parcel. writeToParcel writes only a fixed subset of fields, and the Parcel
 * constructor reads them back in the same order, so every other field comes back at its Java
 * default. Two objects are equal when their package names match, or when the download URL chosen
 * by this object's matchType matches, while hashCode looks only at packageName. A GameApp built
 * with the no-argument constructor starts with status -1.
 */
package com.qihoo.gamecenter.sdk.suspend.localapp;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class GameApp implements Parcelable {
	private boolean temp;
	private String tag;
	private String label;
	private String versionName;
	private int versionCode;
	private long timestamp;
	private String packageName;
	private String sourceDir;
	
	/* 标识是否在本地 */
    private boolean isLocal;
	
	private String appIcon;
	private String appName;
    private String shortWords;
	private String downloadTimes;
    private String rating;

    /*
     * 增加补丁的更新
     * */
    /* 标识通过什么标准进行的匹配   1 通过游戏下载地址 2 通过全量包更新地址 3 通过补丁地址 进行匹配 */
    private int matchType;
    /* 补丁下载地址 */
    private String diffUrl;
    /* 全量包的更新地址 */
    private String updateDownLoadUrl;

    /* 标识是否进行增量包的更新 */
    private boolean hasDiff;
    /* 操作类型 */
    private int operateType;
    private String operateTypeSecondary;




    /**
     * Of the online-version fields, only this one is parceled, so onLineVersionName and
     * updateWords come back null after unparceling.
     */
    private int onLineVersionCode;
    private String onLineVersionName;
    private String updateWords;
    /* 补丁 大小 */
    private long diffSize;
    /* 全量包 大小 */
    private long updateSize;

	private int status;
	private String savePath;
    private String localLogo;
    private String logoUrl;
	private int hasGift;
	private int hasStrategy;
	private String softId;
	private String gameId;
	
	private long fileSize = 0;
	private long downSize = 0;
	
	private long speed = 0;
	
	private boolean needWriteDataBase;
	private int hasFetched;
	
	/** 游戏下载地址 */  
    private String url;
    /** 唯一标识键值unique */
    private String unique;


    private long lastTriggerDuration = 0;
    private long lastTriggerTime = 0;
    private String extraInfo;
    private String extraInfo2;
    private String extraInfo3;
    private String extraInfo4;
    private String extraInfo5;
    private String extraInfo6;

	// gift 字段表明了礼包数据
	private String gift;
	/**
	 * Not parceled, so an unparceled copy always has a null bitmap here.
	 */
	private Bitmap logoBmp;
	private int category;

	private String endState;

    @Override
    public String toString() {
        return "GameApp [gift=" + gift + ", url=" + url + ", savePath=" + savePath + ", status=" + status + ", fileSize=" + fileSize + ", downSize=" + downSize + ", appicon=" + appIcon + ", appName=" + appName + ", packageName=" + packageName + ", speed=" + speed + ", needWriteDataBase=" + needWriteDataBase + ", rating=" + rating + ", lastTriggerDuration=" + lastTriggerDuration + ", localLogo=" + localLogo + ", logoBmp=" + logoBmp + ", versionName=" + versionName + ", shortWords=" + shortWords + ", download_times=" + downloadTimes + ", baikeName=" + baikeName + ", end_state=" + endState + ", unique=" + unique + ", logoUrl=" + logoUrl + ", onLineVersionCode=" + onLineVersionCode + ", onLineVersionName=" + onLineVersionName + ", updateDownLoadUrl=" + updateDownLoadUrl + ", diffUrl=" + diffUrl + ", updateWords=" + updateWords + ", diff_size=" + diffSize + ", update_size=" + updateSize + ", hasDiff=" + hasDiff + ", category=" + category + ", baikename=" + baikename + ", hasGift=" + hasGift + ", hasStrategy=" + hasStrategy + ", id=" + gameId + ", " + "downloadurl=" + ", versionCode=" + versionCode + ", soft_id=" + softId + ", lastTriggerTime=" + lastTriggerTime + ", operateType=" + operateType + ", isLocal=" + isLocal + ", operateType2=" + operateTypeSecondary + ", temp=" + temp + ", sourceDir=" + sourceDir + ", hasFetched="+hasFetched+"]";
    }

	//百科相关
	private String baikeName;
	/**
	 * Differs from baikeName only in case, and within this class both are read only by toString.
	 */
	private String baikename;

	public final String getTag() {
		return tag;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	public final String getLabel() {
		return label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final long getTimestamp() {
		return timestamp;
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public final void setSourceDir(String sourceDir) {
		this.sourceDir = sourceDir;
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

	public final void setAppName(String appName) {
		this.appName = appName;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	@Override
	public int describeContents() {
		// Returns 0 because nothing written by writeToParcel is a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
        // Values are read back by position, so this order must match the Parcel constructor
        // exactly; adding, removing or reordering a write here without the same change there
        // shifts every later field.
        parcel.writeString(url);
        parcel.writeString(updateDownLoadUrl);
        parcel.writeString(diffUrl);
        parcel.writeInt(matchType);

		parcel.writeString(savePath);
		parcel.writeInt(status);
		parcel.writeLong(fileSize);
		parcel.writeLong(downSize);
		parcel.writeString(appIcon);
		parcel.writeString(appName);
		parcel.writeString(packageName);
		parcel.writeLong(speed);

        // sourceDir has no getter here, but it survives parceling along with onLineVersionCode and
        // the six extraInfo strings.
        parcel.writeString(sourceDir);
        parcel.writeInt(onLineVersionCode);
        parcel.writeString(extraInfo);
        parcel.writeString(extraInfo2);
        parcel.writeString(extraInfo3);
        parcel.writeString(extraInfo4);
        parcel.writeString(extraInfo5);
        parcel.writeString(extraInfo6);
	}
    @Override
    public int hashCode() {
        // Uses packageName alone, so a null package name gives 31 * 1 + 0 = 31.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((packageName == null) ? 0 : packageName.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Starts false, and each of the four checks below can only set it to true, so any one
        // match is enough.
        boolean result = false;
        GameApp other = (GameApp) obj;
        if (packageName != null && packageName.equals(other.packageName)){
            result = true;
        }
        // This object's matchType, not other's, picks which URL counts: with matchType 2, equal
        // url values but different updateDownLoadUrl and packageName give false.
        if (url != null && url.equals(other.url) && matchType == 1){
            result = true;
        }
        if (updateDownLoadUrl != null && updateDownLoadUrl.equals(other.updateDownLoadUrl) && matchType == 2){
            result = true;
        }
        if (diffUrl != null && diffUrl.equals(other.diffUrl) && matchType == 3){
            result = true;
        }

        return result;
    }

    /**
     * Android looks up this field by name to rebuild GameApp objects from a Parcel.
     */
    final public static Parcelable.Creator CREATOR = new GameAppCreator();

	/**
	 * Reads in the write order of writeToParcel; fields it skips, such as versionCode, tag or
	 * gift, keep their Java defaults.
	 */
	public GameApp(Parcel parcel) {
        url = parcel.readString();
        updateDownLoadUrl = parcel.readString();
        diffUrl = parcel.readString();
        matchType = parcel.readInt();

		savePath = parcel.readString();
		status = parcel.readInt();
		fileSize = parcel.readLong();
		downSize = parcel.readLong();
		appIcon = parcel.readString();
		appName = parcel.readString();
		packageName = parcel.readString();
		speed = parcel.readLong();

        sourceDir = parcel.readString() ;
        onLineVersionCode = parcel.readInt();
        extraInfo = parcel.readString();
        extraInfo2 = parcel.readString();
        extraInfo3 = parcel.readString();
        extraInfo4 = parcel.readString();
        extraInfo5 = parcel.readString();
        extraInfo6 = parcel.readString();
	}

    public GameApp() {
        // Marks a freshly built entry with status -1, unlike the Parcel constructor, which takes
        // status from the parcel.
        this.status = -1;
    }
}
