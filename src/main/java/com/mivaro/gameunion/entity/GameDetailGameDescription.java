package com.mivaro.gameunion.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 游戏详情页游戏解释实体类.
 */
public class GameDetailGameDescription implements Parcelable
{
    /** 游戏ID. */
    String id;
    /** 游戏名称. */
    String name;
    /** 游戏图标. */
    String icon;
    /** 游戏开发者. */
    String developer;
    /** 版本. */
    String version;
    /** 大小. */
    String size;
    /** 下载地址. */
    String downloadUrl;
    /** 包名. */
    String packageName;
    /** 更新时间. */
    String updateTime;
    /** 描述. */
    String description;
    /** 截屏. */
    String screenshot;
    /** 类别. */
    String category;
    /** 评分. */
    String rating;
    /** 下载数量. */
    String downloadCount;
    /** 语言. */
    String language;
    /** 平台. */
    String platform;
    /** 网站. */
    String website;
    /** 最新版本. */
    String minVersion;
    /** 发行商. */
    String publisher;
    /** 发行时间. */
    String releaseDate;
    /** 概述. */
    String summary;
    /** 封面描述. */
    String tagline;
    /** 视频地址. */
    String videoUrl;
    /**
     * getRecommendGames also returns this list.
     */
    List comments;
    String author;
    String title;
    /**
     * getStrategies also returns this list.
     */
    List images;

    /**
     * 获得图片.
     * 
     * @return 图片
     */
    public final List getImages()
    {
        return images;
    }

    /**
     * 设置图片.
     * 
     * @param images 图片
     */
    public final void setImages(List images)
    {
        // This field is what getStrategies returns.
        this.images = images;
    }

    /**
     * 获得标题.
     * 
     * @return 标题
     */
    public final String getTitle()
    {
        return title;
    }

    /**
     * 设置标题.
     * 
     * @param title 标题
     */
    public final void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * 获得作者.
     * 
     * @return 作者
     */
    public final String getAuthor()
    {
        return author;
    }

    /**
     * 设置作者.
     * 
     * @param author 作者
     */
    public final void setAuthor(String author)
    {
        this.author = author;
    }

    /**
     * 获得评论.
     * 
     * @return 评论
     */
    public final List getComments()
    {
        return comments;
    }

    /**
     * 设置评论.
     * 
     * @param comments 评论
     */
    public final void setComments(List comments)
    {
        // This field is what getRecommendGames returns.
        this.comments = comments;
    }

    /**
     * 获得视频地址.
     * 
     * @return 视频地址
     */
    public final String getVideoUrl()
    {
        return videoUrl;
    }

    /**
     * 设置视频地址.
     * 
     * @param videoUrl 视频地址
     */
    public final void setVideoUrl(String videoUrl)
    {
        // This field is what getExpandState returns.
        this.videoUrl = videoUrl;
    }

    /**
     * 获得封面描述.
     * 
     * @return 封面描述
     */
    public final String getTagline()
    {
        return tagline;
    }

    /**
     * 设置封面描述.
     * 
     * @param tagline 封面描述
     */
    public final void setTagline(String tagline)
    {
        // This field is what getTags returns, as space-separated tags.
        this.tagline = tagline;
    }

    /**
     * 获得概述.
     * 
     * @return 概述
     */
    public final String getSummary()
    {
        return summary;
    }

    /**
     * 设置概述.
     * 
     * @param summary 概述
     */
    public final void setSummary(String summary)
    {
        this.summary = summary;
    }

    /**
     * 获得发行时间.
     * 
     * @return 发行时间
     */
    public final String getReleaseDate()
    {
        return releaseDate;
    }

    /**
     * 设置发行时间.
     * 
     * @param releaseDate 发行时间
     */
    public final void setReleaseDate(String releaseDate)
    {
        // This field is what getSecondTagText returns.
        this.releaseDate = releaseDate;
    }

    /**
     * 获得发行商.
     * 
     * @return 发行商
     */
    public final String getPublisher()
    {
        return publisher;
    }

    /**
     * 设置发行商.
     * 
     * @param publisher 发行商
     */
    public final void setPublisher(String publisher)
    {
        // This field is what getAppId returns, so the app id must be set through here.
        this.publisher = publisher;
    }

    /**
     * 获得最新版本.
     * 
     * @return 最新版本
     */
    public final String getMinVersion()
    {
        return minVersion;
    }

    /**
     * 设置最新版本.
     * 
     * @param minVersion 最新版本
     */
    public final void setMinVersion(String minVersion)
    {
        this.minVersion = minVersion;
    }

    /**
     * 获得游戏ID.
     * 
     * @return 游戏ID
     */
    public final String getId()
    {
        return id;
    }

    /**
     * 设置游戏ID.
     * 
     * @param id 游戏ID
     */
    public final void setId(String id)
    {
        // This field is what getGameId returns.
        this.id = id;
    }

    /**
     * 获得游戏名称.
     * 
     * @return 游戏名称
     */
    public final String getName()
    {
        return name;
    }

    /**
     * 设置游戏名称.
     * 
     * @param name 游戏名称
     */
    public final void setName(String name)
    {
        this.name = name;
    }

    /**
     * 获得游戏图标.
     * 
     * @return 游戏图标
     */
    public final String getIcon()
    {
        // This is the same field getPlayerCount returns, so both give one value.
        return icon;
    }

    /**
     * 设置游戏图标.
     * 
     * @param icon 游戏图标
     */
    public final void setIcon(String icon)
    {
        // This field is what getPlayerCount returns.
        this.icon = icon;
    }

    /**
     * 获得游戏开发者.
     * 
     * @return 游戏开发者
     */
    public final String getDeveloper()
    {
        return developer;
    }

    /**
     * 设置游戏开发者.
     * 
     * @param developer 游戏开发者
     */
    public final void setDeveloper(String developer)
    {
        // This field is what getIconUrl returns.
        this.developer = developer;
    }

    /**
     * 获得游戏版本.
     * 
     * @return 游戏版本
     */
    public final String getVersion()
    {
        return version;
    }

    /**
     * 设置游戏版本.
     * 
     * @param version 游戏版本
     */
    public final void setVersion(String version)
    {
        // getGameName and getGameTitle both return this field, so the two always agree.
        this.version = version;
    }

    /**
     * 获得游戏大小.
     * 
     * @return 游戏大小
     */
    public final String getSize()
    {
        return size;
    }

    /**
     * 设置游戏大小.
     * 
     * @param size 游戏大小
     */
    public final void setSize(String size)
    {
        // This field is what getScore returns.
        this.size = size;
    }

    /**
     * 获得游戏下载地址.
     * 
     * @return 游戏下载地址
     */
    public final String getDownloadUrl()
    {
        return downloadUrl;
    }

    /**
     * 设置游戏下载地址.
     * 
     * @param downloadUrl 游戏下载地址
     */
    public final void setDownloadUrl(String downloadUrl)
    {
        this.downloadUrl = downloadUrl;
    }

    /**
     * 获得游戏包名.
     * 
     * @return 游戏包名
     */
    public final String getPackageName()
    {
        return packageName;
    }

    /**
     * 设置游戏包名.
     * 
     * @param packageName 游戏包名
     */
    public final void setPackageName(String packageName)
    {
        this.packageName = packageName;
    }

    /**
     * 获得游戏更新时间.
     * 
     * @return 游戏更新时间
     */
    public final String getUpdateTime()
    {
        return updateTime;
    }

    /**
     * 设置游戏更新时间.
     * 
     * @param updateTime 游戏更新时间
     */
    public final void setUpdateTime(String updateTime)
    {
        // This field is what getFirstTagState returns.
        this.updateTime = updateTime;
    }

    /**
     * 获得游戏描述.
     * 
     * @return 游戏描述
     */
    public final String getDescription()
    {
        return description;
    }

    /**
     * 设置游戏描述.
     * 
     * @param description 游戏描述
     */
    public final void setDescription(String description)
    {
        // This field is what getSecondTagState returns.
        this.description = description;
    }

    /**
     * 获得游戏截屏.
     * 
     * @return 游戏截屏
     */
    public final String getScreenshot()
    {
        return screenshot;
    }

    /**
     * 设置游戏截屏.
     * 
     * @param screenshot 游戏截屏
     */
    public final void setScreenshot(String screenshot)
    {
        // This field is what getThirdTagState returns.
        this.screenshot = screenshot;
    }

    /**
     * 获得游戏类别.
     * 
     * @return 游戏类别
     */
    public final String getCategory()
    {
        return category;
    }

    /**
     * 设置游戏类别.
     * 
     * @param category 游戏类别
     */
    public final void setCategory(String category)
    {
        this.category = category;
    }

    /**
     * 获得游戏评分.
     * 
     * @return 游戏评分
     */
    public final String getRating()
    {
        return rating;
    }

    /**
     * 设置游戏评分.
     * 
     * @param rating 游戏评分
     */
    public final void setRating(String rating)
    {
        this.rating = rating;
    }

    /**
     * 获得游戏下载数量.
     * 
     * @return 游戏下载数量
     */
    public final String getDownloadCount()
    {
        return downloadCount;
    }

    /**
     * 设置游戏下载数量.
     * 
     * @param downloadCount 游戏下载数量
     */
    public final void setDownloadCount(String downloadCount)
    {
        this.downloadCount = downloadCount;
    }

    /**
     * 获得游戏语言.
     * 
     * @return 游戏语言
     */
    public final String getLanguage()
    {
        return language;
    }

    /**
     * 设置游戏语言.
     * 
     * @param language 游戏语言
     */
    public final void setLanguage(String language)
    {
        // This field is what getIntroduction returns.
        this.language = language;
    }

    /**
     * 获得运行平台.
     * 
     * @return 运行平台
     */
    public final String getPlatform()
    {
        return platform;
    }

    /**
     * 设置运行平台.
     * 
     * @param platform 运行平台
     */
    public final void setPlatform(String platform)
    {
        // This field is what getScreenshotUrls returns.
        this.platform = platform;
    }

    /**
     * 获得官网.
     * 
     * @return 官网
     */
    public final String getWebsite()
    {
        return website;
    }

    /**
     * 设置官网.
     * 
     * @param website 官网
     */
    public final void setWebsite(String website)
    {
        // This field is what getPictureUrls returns.
        this.website = website;
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /* (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This order is the parcel layout: 23 strings from id to videoUrl, then comments, author,
        // title, images, 27 values in all. The creator must read them back in exactly this
        // sequence, so reordering either side breaks it.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(developer);
        dest.writeString(version);
        dest.writeString(size);
        dest.writeString(downloadUrl);
        dest.writeString(packageName);
        dest.writeString(updateTime);
        dest.writeString(description);
        dest.writeString(screenshot);
        dest.writeString(category);
        dest.writeString(rating);
        dest.writeString(downloadCount);
        dest.writeString(language);
        dest.writeString(platform);
        dest.writeString(website);
        dest.writeString(minVersion);
        dest.writeString(publisher);
        dest.writeString(releaseDate);
        dest.writeString(summary);
        dest.writeString(tagline);
        dest.writeString(videoUrl);
        // Each list element must be a type Parcel.writeValue accepts, or writing throws.
        dest.writeList(comments);
        dest.writeString(author);
        dest.writeString(title);
        dest.writeList(images);
    }

    // 详情页按含义取值：字段名与接口键不一致（见 GameDescriptionLoader 的键与字段对应）

    /** 软件 id（键 id） */
    public final String getAppId() { return publisher; }

    /** 包名（键 apkid） */
    public final String getGameId() { return id; }

    /** 游戏名（键 name） */
    public final String getGameName() { return version; }

    /** 顶部标题（键 name） */
    public final String getGameTitle() { return version; }

    /** 十分制评分（键 rating） */
    public final String getScore() { return size; }

    /** 玩家人数（键 download_times） */
    public final String getPlayerCount() { return icon; }

    /** 游戏介绍（键 brief） */
    public final String getIntroduction() { return language; }

    /** 图标地址（键 logo_url） */
    public final String getIconUrl() { return developer; }

    /** 大图地址，"|" 分隔，"/" 表示没有（键 trumb） */
    public final String getPictureUrls() { return website; }

    /** 截图地址，"|" 分隔，"/" 表示没有（键 thrumb_small_clearest） */
    public final String getScreenshotUrls() { return platform; }

    /** 安全标签（键 is_safe） */
    public final String getFirstTagState() { return updateTime; }

    /** 收费标签（键 is_charge） */
    public final String getSecondTagState() { return description; }

    /** 收费说明文字（键 soft_free_disp） */
    public final String getSecondTagText() { return releaseDate; }

    /** 广告标签（键 is_ad） */
    public final String getThirdTagState() { return screenshot; }

    /** 空格分隔的标签（键 list_tag） */
    public final String getTags() { return tagline; }

    /** 是否有同开发者的游戏（键 corpapps） */
    public final String getExpandState() { return videoUrl; }

    /** 推荐游戏 GameDetailRecommedEntity（键 rett） */
    public final List getRecommendGames() { return comments; }

    /** 攻略 GameDetailStrategyEntity（键 community.gl） */
    public final List getStrategies() { return images; }

    /** Parcelable.Creator. */
    public static final android.os.Parcelable.Creator CREATOR = new GameDetailGameDescriptionCreator();
}
