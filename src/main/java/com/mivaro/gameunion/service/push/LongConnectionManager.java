/*
 * Holds the single long-connection client for push messages. connect() builds a token from the
 * user id when logged in, or from the device id otherwise. When those parameters have changed
 * since the last success, it also calls the assign endpoint, and then it creates the client.
 * disconnect() drops the client, and startListening() runs a poll thread that feeds frames to a
 * listener. ConnectRunnable calls them in the order disconnect, connect, startListening.
 */
package com.mivaro.gameunion.service.push;

import com.mivaro.gameunion.GameUnionApplication;
import com.mivaro.gameunion.activity.login.LoginManager;
import com.mivaro.gameunion.common.config.ApiUrls;
import com.mivaro.gameunion.common.http.ApiResponse;
import com.mivaro.gameunion.common.http.HttpUtils;
import com.mivaro.gameunion.common.util.DeviceUtil;
import com.mivaro.miop.MiopClient;
import com.mivaro.miop.PollTask;
import com.mivaro.miop.ResultListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 长连接推送管理类
 *
 */
public final class LongConnectionManager
{

    /**
     * Created lazily by getInstance and then reused for the life of the process.
     */
    private static LongConnectionManager instance = null;

    private MiopClient connection = null;

    private static int lastHashCode = 0; // 最后一次向服务器申请TokenId成功时参数的哈希值

    /**
     * 构造函数
     */
    private LongConnectionManager()
    {
    }

    /**
     * 获取实例
     *
     * @return 返回同一实例
     */
    public static LongConnectionManager getInstance()
    {
        if (instance == null)
        {
            instance = new LongConnectionManager();
        }
        return instance;
    }

    /**
     * 连接到推送服务器
     */
    public final void connect()
    {
        // When a client already exists, connect does nothing, so it must be preceded by disconnect
        // to pick up a changed login.
        if (this.connection == null)
        {
            String tokenId;
            if (LoginManager.isLoggedIn())
            {
                tokenId = LoginManager.getUserId() + "@gameunion";
                String message = "用户已经登录，长连接ID：TokenId=" + tokenId;
            } else
            {
                tokenId = DeviceUtil.getUniqueId(GameUnionApplication.getContext()) + "@gameunion";
                String message = "用户未登录，长连接ID：TokenId=" + tokenId;
            }

            Map<String, String> params = new HashMap<String, String>();
            params.put("toid", DeviceUtil.getUniqueId(GameUnionApplication.getContext()));
            if (LoginManager.isLoggedIn())
            {
                params.put("qid", LoginManager.getUserId());
            }

            // Hashing the map's text lets a repeat call with the same device id and login state
            // skip the request. For example, logging in adds qid, changes the hash and sends a new
            // request.
            int hashCode = params.toString().hashCode();

            if (LongConnectionManager.lastHashCode != hashCode)
            {
                // A null response or a nonzero errno leaves lastHashCode unchanged, so the next
                // connect retries; the client below is created in either case.
                ApiResponse apiResponse = HttpUtils.getSync(GameUnionApplication.getContext(), ApiUrls.ASSIGN_TO_ID_URL, params);
                if (apiResponse == null)
                {
                    String message = ApiUrls.ASSIGN_TO_ID_URL + " 访问错误";
                } else
                {
                    if (apiResponse.errno != 0)
                    {
                        String message = ApiUrls.ASSIGN_TO_ID_URL + " 访问错误：" + apiResponse.errno;
                    } else
                    {
                        LongConnectionManager.lastHashCode = hashCode; // 标记该参数已申请成功，不再重复申请
                    }
                }
            }

            this.connection = new MiopClient(tokenId, (byte) 0);
        }
    }

    /**
     * 断开同推送服务器的连接
     */
    public final void disconnect()
    {
        if (this.connection != null)
        {
            // 关闭连接：计数加一并释放会话
            MiopClient connection = this.connection;
            connection.generation = connection.generation + 1;
            connection.session = null;
            this.connection = null;
        }
    }

    /**
     * 注册监听器，在新线程中开始监听推送消息
     *
     * @param messageListener 监听器
     */
    public final void startListening(ResultListener messageListener)
    {
        // Does nothing when no client exists or the listener is null. The running flag keeps a
        // second poll thread from starting on the same client.
        if (this.connection != null && messageListener != null)
        {
            if (!connection.running)
            {
                MiopClient connection = this.connection;
                connection.thread = new Thread(new PollTask(connection, messageListener));
                connection.thread.start();
            }
        }
    }
}
