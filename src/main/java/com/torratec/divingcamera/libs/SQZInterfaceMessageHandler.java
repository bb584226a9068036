package com.torratec.divingcamera.libs;

import android.os.Message;

/**
 * Shared callback through which Handlers pass each Message on.
 */
public interface SQZInterfaceMessageHandler {
    //定义一个公共的，标准的 Message 接收处理器接口。
    //这样，所有的 Handler 和接收 Handler 命令的回调函数都可以统一调用该接口，以减少命令处理代码工作量。
    public abstract void onMessage(Message message);

}
