package com.mivaro.verify;

/**
 * 云存储上传配置（ConfigParser从 data.config 解析）。
 */
public final class ServerConfig {
    public String secret;
    public String host;
    public String bucket;
    /** 分片大小 */
    public int sliceSize;
}
