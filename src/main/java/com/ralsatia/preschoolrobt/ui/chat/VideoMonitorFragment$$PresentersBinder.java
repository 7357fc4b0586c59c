/*
 * Wires VideoMonitorFragment to its presenter through the MVP library's binder hooks.
 * getPresenterFields gives one PresenterField for mPresenter. That field asks for a LOCAL
 * presenter with no explicit tag, so the presenter belongs to this fragment alone. When the
 * library needs a new instance, providePresenter builds a VideoMonitorPresenter, and bind stores
 * it in the fragment.
 */
package com.ralsatia.preschoolrobt.ui.chat;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;
import com.arellomobile.mvp.presenter.PresenterType;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills VideoMonitorFragment's @InjectPresenter field.
 */
public class VideoMonitorFragment$$PresentersBinder extends PresenterBinder<VideoMonitorFragment> {
  public List<PresenterField<VideoMonitorFragment>> getPresenterFields() {
    // Sized to one because the fragment has a single @InjectPresenter field.
    List<PresenterField<VideoMonitorFragment>> presenters = new ArrayList<>(1);

    presenters.add(new MPresenterBinder());

    return presenters;
  }

  public class MPresenterBinder extends PresenterField<VideoMonitorFragment> {
    public MPresenterBinder() {
      // The field name is matched against mPresenter. The null tag leaves the tag choice to the
      // library, and the class tells it which presenter type to create.
      super("mPresenter", PresenterType.LOCAL, null, VideoMonitorPresenter.class);
    }

    @Override
    public void bind(VideoMonitorFragment target, MvpPresenter presenter) {
      // The cast holds because providePresenter only ever creates VideoMonitorPresenter instances.
      target.mPresenter = (VideoMonitorPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(VideoMonitorFragment delegated) {
      return new VideoMonitorPresenter();
    }
  }
}
