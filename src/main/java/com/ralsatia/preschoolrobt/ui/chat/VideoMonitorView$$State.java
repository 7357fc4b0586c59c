/*
 * Stands between VideoMonitorPresenter and its views and records each command before delivering
 * it. Each call wraps its arguments in a ViewCommand and passes it to mViewCommands.beforeApply.
 * It then calls the same method on every attached view. With no view attached it returns early,
 * and the command waits in mViewCommands. With AddToEndStrategy, each command is kept at the end
 * of the queue, so a view that attaches later receives the earlier startCall and showMsg calls in
 * order.
 */
package com.ralsatia.preschoolrobt.ui.chat;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

/**
 * Keeps the commands given to VideoMonitorView and hands each to every attached view.
 */
public class VideoMonitorView$$State extends MvpViewState<VideoMonitorView> implements VideoMonitorView {
  @Override
  public void startCall(int type) {
    StartCallCommand startCallCommand = new StartCallCommand(type);
    // Queued before delivery, so the command is kept even when no view is attached to receive it
    // now.
    mViewCommands.beforeApply(startCallCommand);

    // Returning here skips afterApply. The queued command stays to be applied by apply() when a
    // view attaches.
    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (VideoMonitorView view : mViews) {
      view.startCall(type);
    }

    mViewCommands.afterApply(startCallCommand);
  }

  @Override
  public void showMsg(String msg) {
    ShowMsgCommand showMsgCommand = new ShowMsgCommand(msg);
    mViewCommands.beforeApply(showMsgCommand);

    if (mViews == null || mViews.isEmpty()) {
      return;
    }

    for (VideoMonitorView view : mViews) {
      view.showMsg(msg);
    }

    mViewCommands.afterApply(showMsgCommand);
  }

  public class StartCallCommand extends ViewCommand<VideoMonitorView> {
    public final int type;

    StartCallCommand(int type) {
      // The name identifies the command, and the strategy decides how it joins the queue: appended
      // after every earlier one.
      super("startCall", AddToEndStrategy.class);
      this.type = type;
    }

    @Override
    public void apply(VideoMonitorView mvpView) {
      // Replays the stored type on a view that attached after the original call.
      mvpView.startCall(type);
    }
  }

  public class ShowMsgCommand extends ViewCommand<VideoMonitorView> {
    public final String msg;

    ShowMsgCommand(String msg) {
      super("showMsg", AddToEndStrategy.class);
      this.msg = msg;
    }

    @Override
    public void apply(VideoMonitorView mvpView) {
      // Replays the stored message, so a toast can show again on a newly attached view.
      mvpView.showMsg(msg);
    }
  }
}
