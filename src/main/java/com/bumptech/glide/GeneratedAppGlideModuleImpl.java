/*
 * Hooks BaseGlideModule into Glide. The three public callbacks forward to it, no module is
 * excluded, and each RequestManager comes from the AppRequestManager constructor.
 */
package com.bumptech.glide;

import android.content.Context;

import com.app.me.unfollowers.presentation.ui.base.AppRequestManager;
import com.app.me.unfollowers.presentation.ui.base.BaseGlideModule;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

/**
 * The glue Glide's annotation processor would generate from BaseGlideModule, written by hand:
 * Glide finds it by this name and builds every RequestManager as an AppRequestManager.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final BaseGlideModule appGlideModule = new BaseGlideModule();

  @Override
  public void applyOptions(Context context, GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(Context context, Glide glide, Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  /**
   * The class sits in Glide's package because getExcludedModuleClasses and
   * getRequestManagerFactory are package-private there and can only be overridden from inside it.
   */
  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }

  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    // The constructor reference matches the parameters of the factory's build method, so Glide
    // passes its own lifecycle and tree node straight in.
    return AppRequestManager::new;
  }
}
