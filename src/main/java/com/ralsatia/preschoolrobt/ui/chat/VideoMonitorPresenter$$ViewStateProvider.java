/*
 * Gives the MVP library a new VideoMonitorView$$State each time the presenter's view state is
 * requested.
 */
package com.ralsatia.preschoolrobt.ui.chat;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;

public class VideoMonitorPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new VideoMonitorView$$State();
  }
}
