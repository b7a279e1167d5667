/*
 * Receives the server reply to PushBinder's bind request and only logs it, both at error level
 * under the shared push tag. On success it logs the result data serialized to JSON, and on failure
 * the exception message.
 */
package app.push.bind;

import com.cyvonex.appengine.network.base.BaseModel;
import com.cyvonex.appengine.network.base.BaseObserver;
import com.cyvonex.appengine.vklog.console.VKAEConsoleLog;
import com.cyvonex.dinotv.net.module.PushBindResult;

import app.push.notice.PushCallbackListener;

import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;

public final class BindPushObserver extends BaseObserver<BaseModel<PushBindResult>> {

  @Override
  public void onSuccess(BaseModel<PushBindResult> obj) {
    VKAEConsoleLog.e(PushCallbackListener.LOG_TAG, "绑定成功：" + new Gson().toJson(obj.getData()));
  }

  @Override
  public void onFailure(@NotNull Throwable e, boolean isNetwork) {
    VKAEConsoleLog.e(PushCallbackListener.LOG_TAG, "绑定失败：" + e.getMessage());
  }
}
