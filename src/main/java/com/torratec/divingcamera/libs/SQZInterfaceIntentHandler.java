/*
 * Declares one callback that receives an Intent, for code that handles intent commands.
 */
package com.torratec.divingcamera.libs;

import android.content.Intent;

public interface SQZInterfaceIntentHandler {
    //定义一个公共的，标准的Intent命令接收器接口。
    //这样，所有的广播接收器和及收Intent命令的地方都可以统一调用该接口，以减少命令处理代码工作量。
    public abstract void onIntent(Intent intent);

}
