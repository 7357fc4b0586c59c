/*
 * Two lookup tables, filled once when the class loads: presenter class to view-state provider, and
 * view class to presenter binders. getViewState asks the matching provider and returns null for a
 * presenter with no entry. getPresenterBinders and getStrategy return the stored value, or null.
 * The strategy table is never filled, so getStrategy returns null for every class.
 */
package com.arellomobile.mvp;

import com.ralsatia.preschoolrobt.ui.chat.VideoMonitorFragment;
import com.ralsatia.preschoolrobt.ui.chat.VideoMonitorFragment$$PresentersBinder;
import com.ralsatia.preschoolrobt.ui.chat.VideoMonitorPresenter;
import com.ralsatia.preschoolrobt.ui.chat.VideoMonitorPresenter$$ViewStateProvider;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What Moxy's compiler would generate: the view state of each presenter and the presenter binders
 * of each view.
 */
public final class MoxyReflector {
  private static Map<Class<?>, Object> sViewStateProviders;

  private static Map<Class<?>, List<Object>> sPresenterBinders;

  private static Map<Class<?>, Object> sStrategies;

  static {
    sViewStateProviders = new HashMap<>();
    sViewStateProviders.put(VideoMonitorPresenter.class, new VideoMonitorPresenter$$ViewStateProvider());

    sPresenterBinders = new HashMap<>();
    // Arrays.asList gives a fixed-size list, so callers can't add binders to it.
    sPresenterBinders.put(VideoMonitorFragment.class, Arrays.<Object>asList(new VideoMonitorFragment$$PresentersBinder()));

    sStrategies = new HashMap<>();
  }

  public static Object getViewState(Class<?> presenterClass) {
    // The cast holds because the static block puts only ViewStateProvider instances in this map.
    ViewStateProvider viewStateProvider = (ViewStateProvider) sViewStateProviders.get(presenterClass);
    if (viewStateProvider == null) {
      return null;
    }

    return viewStateProvider.getViewState();
  }

  public static List<Object> getPresenterBinders(Class<?> delegated) {
    return sPresenterBinders.get(delegated);
  }

  public static Object getStrategy(Class<?> strategyClass) {
    return sStrategies.get(strategyClass);
  }
}
