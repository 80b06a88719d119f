package com.jallanex.mvpframework;

import android.content.Context;

import com.jallanex.apolloinfrastructure.net.BaseRequestEntity;

/**
 * Presenter of the MVP framework: binds itself to its view and sends the view's requests.
 */
public interface MVPPresenter {

    void init();

    void request(Context context, BaseRequestEntity entity, String requestTag, Class clazz);
}
