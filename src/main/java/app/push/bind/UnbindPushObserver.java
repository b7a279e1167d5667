/*
 * Logs the server's reply to PushBinder's unbind request: the data as JSON on success, or the
 * exception message on failure. Here the status text is passed as the log tag, not the shared push
 * tag.
 */
package app.push.bind;

import com.cyvonex.appengine.network.base.BaseModel;
import com.cyvonex.appengine.network.base.BaseObserver;
import com.cyvonex.appengine.vklog.console.VKAEConsoleLog;
import com.cyvonex.dinotv.net.module.PushBindResult;

import com.google.gson.Gson;

import org.jetbrains.annotations.NotNull;

public final class UnbindPushObserver extends BaseObserver<BaseModel<PushBindResult>> {

  @Override
  public void onSuccess(BaseModel<PushBindResult> obj) {
    VKAEConsoleLog.e("解绑成功", new Gson().toJson(obj.getData()));
  }

  @Override
  public void onFailure(@NotNull Throwable e, boolean isNetwork) {
    VKAEConsoleLog.e("解绑失败", e.getMessage());
  }
}
