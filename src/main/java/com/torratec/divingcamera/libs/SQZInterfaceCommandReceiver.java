/*
 * Declares one callback that receives a Context and an Intent, for code that handles intent
 * commands.
 */
package com.torratec.divingcamera.libs;

import android.content.Context;
import android.content.Intent;

public interface SQZInterfaceCommandReceiver {
    //定义一个公共的，标准的命令接收器接口。
    //这样，所有的广播接收器和及收Intent命令的地方都可以统一调用该接口，以减少命令处理代码工作量。
    //其中Context，主要在广播在接收等时候使用。
    public abstract void onCommandReceived(Context context, Intent intent);
}
