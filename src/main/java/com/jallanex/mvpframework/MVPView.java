package com.jallanex.mvpframework;

/**
 * View of the MVP framework: receives the stages of each request, tagged with the request's tag.
 */
public interface MVPView<P extends MVPPresenter> {

    void initPresenter();

    void setPresenter(P presenter);

    default void onPreLoad(String requestTag) {
    }

    void onLoading(String requestTag);

    void onSuccess(String requestTag, Object result, String msg, int size);

    void onFailed(String requestTag, String msg, int resultCode);

    void onFinish(String requestTag);
}
