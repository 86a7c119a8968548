/*
 * Represents one semicolon-separated line of app data: package name, app name, extra text and
 * three 0/1 flags. parse turns any parsing exception into a null result, and the blacklist loader
 * in Top2000Manager builds its records this way.
 */
package com.mivaro.gameunion.service.top2000;

import android.text.TextUtils;

/**
 * 
 * Top2000抽取出了一个Top2000Record数据记录对象 内部关联了解析工具
 * 
 */
public final class Top2000Record {
    /**
     * 默认构造函数
     */
    public Top2000Record() {
        super();
    }

    /**
     * 留个内部构造函数 便于内部业务处理
     * 
     * @param line
     */
    private Top2000Record(final String line) {
        // A null or empty line leaves all defaults, null strings and false flags, and parse still
        // returns that object.
        if (!TextUtils.isEmpty(line)) {
            // At least six fields are needed or indexing throws; String.split drops trailing empty
            // strings, so "a;b;c;1;;" yields four fields and fails. A flag is true only when its
            // field is exactly "1".
            String[] fields = line.split(";");
            packageName = fields[0];
            appName = fields[1];
            extra = fields[2];
            hidden = "1".equals(fields[3]);
            recommended = "1".equals(fields[4]);
            enabled = "1".equals(fields[5]);
        }
    }

    /**
     * 串包名
     */
    public String packageName;

    /**
     * 应用名称
     */
    public String appName;

    /**
     * 外部附加 分类
     */
    public String extra;

    /**
     * 是否隐藏
     */
    public boolean hidden;

    public boolean recommended;

    /**
     * 是否启用
     */
    public boolean enabled;

    /**
     * 对外可解析获取实例 同时也处理了异常状态
     * 
     * @param line
     *            行数据
     * @return 创建完数据对象的实例，解析失败时为null
     */
    public static Top2000Record parse(final String line) {
        Top2000Record record = null;
        try {
            record = new Top2000Record(line);
        } catch (Exception e) {
            String logTemp = "";
            logTemp = "instance e =[" + e + "] src=" + line;
        }
        return record;
    }

    /**
     * 对外可调用 串装变量
     */
    @Override
    public String toString() {
        StringBuilder sbTemp = new StringBuilder();
        sbTemp.append(appName);
        sbTemp.append(",");
        sbTemp.append(packageName);
        sbTemp.append(",");
        sbTemp.append(extra);
        return sbTemp.toString();
    }
}
