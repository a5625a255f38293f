/*
 * Static helpers that load images through Glide, either directly or through the GlideSupport
 * wrapper, into image views, plain bitmaps or callbacks, and that clear caches and pause requests
 * while a list scrolls. Most methods that take a URL first pass it through iconSetUrl, which
 * delegates to the ImageUrlInterceptor singleton, so its icon-set replacement applies to all of
 * them; resetIconPlaceHolder calls that singleton's resetIconSet. The two callback loads share
 * createBitmapTarget, which turns each bitmap into a BitmapDrawable and forwards start, success
 * and failure to a DrawableListener. The class itself keeps no state between calls.
 */
package ucux.core.integration.imageloader;

import andmy.integrator.glide.GlideSupport;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import halo.android.integration.glide.PauseAllOnScrollListener;
import halo.android.integration.glide.PauseOnScrollListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import rx.Observable;
import rx.Subscriber;

import ucux.core.integration.imageloader.v2.ImageUrlInterceptor;
import ucux.core.util.ThreadPool;
import ucux.lib.config.ResConfig;
import ucux.lib.util.SkinUtil;

/**
 * Desc:  图片加载工具类
 */

public class ImageLoader {
    public static void resetIconPlaceHolder() {
        ImageUrlInterceptor.INSTANCE.resetIconSet();
    }

    /**
     * Returns a cold Observable: nothing loads until it is subscribed, and then
     * GlideSupport.loadBitmap produces the bitmap synchronously on the subscribing thread, so
     * schedule the subscription off the main thread if needed. The URL does not go through
     * iconSetUrl here.
     */
    public static Observable<Bitmap> loadBitmap(Context ctx, String url, int width, int height) {
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                subscriber.onStart();
                subscriber.onNext(GlideSupport.loadBitmap(ctx, url, width, height));
                subscriber.onCompleted();
            }
        });
    }


    /***
     * 异步加载图片为Bitmap，结果通过listener回调
     */
    public static void saveBitmapToFile(Context context, String url, int width, int height, final ImageLoaderBitmapListener listener) {
        // Delivers the decoded bitmap, requested at width by height, to the listener. No file is
        // written in this method, the URL does not go through iconSetUrl, and listener is called
        // without a null check, so it must be non-null.
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                listener.onImageFileLoadSuccess(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // The Glide failure cause is not forwarded; the listener always receives a new,
                // generic exception.
                listener.onImageFileLoadFailed(new Exception("图片加载失败"));
            }
        });

    }

    public static void clearAllCache(final Context context) {
        // The application context is captured so the background task does not keep an activity
        // alive.
        final Context appContext = context.getApplicationContext();
        GlideSupport.clearMemoryCache(appContext);
        // Only the disk clear runs on a pool thread. Its exceptions are printed and dropped, and
        // callers get no signal when it finishes.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    GlideSupport.clearDiskCache(appContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void cancel(View v) {
        GlideSupport.clear(v);
    }

    public static void setPauseOnScrollListener(AbsListView absListView) {
        // Passes false, true in the same positions that setPauseAllOnScrollListener fills with
        // pauseOnScroll and paseOnFling. Either method replaces any scroll listener already set on
        // the list.
        absListView.setOnScrollListener(new PauseOnScrollListener(Glide.with(absListView), false, true));
    }

    public static void setPauseAllOnScrollListener(AbsListView absListView, boolean pauseOnScroll, boolean paseOnFling) {
        absListView.setOnScrollListener(new PauseAllOnScrollListener(Glide.with(absListView), pauseOnScroll, paseOnFling));
    }

    /**
     * Shared by the two public overloads below: it caches every variant on disk (ALL), shows the
     * given drawable while loading, and sets neither an error drawable nor an animation.
     */
    private static void load(ImageView view, Drawable placehoder, String url){
        url = iconSetUrl(url);
        Glide.with(view.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(placehoder).dontAnimate().into(view);
    }

    public static void load(ImageView view, int placehoder, String url) {
        // The resource is resolved through SkinUtil rather than read directly, so the active skin
        // can supply the placeholder.
        Drawable phDrawable = SkinUtil.getDrawable(view.getContext(), placehoder);
        load(view,phDrawable,url);
    }

    public static void loadProfile(String url, ImageView iv) {
        // Avatar variant: it always uses ResConfig.DEF_AVATAR as the placeholder.
        Drawable phDrawable = SkinUtil.getDrawable(iv.getContext(), ResConfig.DEF_AVATAR);
        load(iv,phDrawable,url);
    }

    @Deprecated
    public static void load(final String url, final ImageView iv, final int defaultId) {
        GlideSupport.load(iv, iconSetUrl(url), defaultId, defaultId);
    }

    /**
     * Unlike the int overloads, this one uses the AUTOMATIC disk strategy and the same drawable
     * for both placeholder and error.
     */
    public static void load(final String url, final ImageView iv, final Drawable drawable) {
        String loadUrl = iconSetUrl(url);
        Glide.with(iv.getContext()).load(loadUrl).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(drawable).error(drawable).into(iv);
    }

    public static void load(final String url, final ImageView iv, final int defaultId, BitmapTransformation transformation) {
        // Any exception while building or starting the request, such as Glide.with rejecting a
        // destroyed activity, is printed and swallowed, and the view is left as it was.
        try {
            RequestOptions options = new RequestOptions()
                    .transform(transformation);
            String loadUrl = iconSetUrl(url);
            Glide.with(iv.getContext()).load(loadUrl).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(defaultId).error(defaultId).dontAnimate().apply(options).into(iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 加载本地图片，不需要渐变动画
     */
    public static void loadLocalNoAnim(final String url, final ImageView iv, final int defaultId) {
        // This is the same call as the deprecated load(String, ImageView, int); whether it
        // animates depends entirely on GlideSupport.load.
        GlideSupport.load(iv, iconSetUrl(url), defaultId, defaultId);
    }

    public static void load(final String urlOne, final String urlTwo, final ImageView iv, final int defaultId, final ImageLoaderListener listener) {
        // The callback tolerates a null listener and returns null in place of Unit.
        GlideSupport.load(iv, iconSetUrl(urlOne), iconSetUrl(urlTwo), defaultId, defaultId, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (listener != null) {
                    listener.onMSImageLoadFinish();
                }
                return null;
            }
        });
    }

    public static void load2(final String urlOne, final String urlTwo, final ImageView iv, final int defaultId, final ImageLoaderListener listener) {
        // Identical to the overload above except that it calls GlideSupport.load2.
        GlideSupport.load2(iv, iconSetUrl(urlOne), iconSetUrl(urlTwo), defaultId, defaultId, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (listener != null) {
                    listener.onMSImageLoadFinish();
                }
                return null;
            }
        });
    }

    /**
     * Each call builds a fresh target. isReady records that a bitmap has arrived, so later Glide
     * lifecycle onStart calls on the same target, after the host restarts, no longer report
     * onStart to the listener.
     */
    private static SimpleTarget<Bitmap> createBitmapTarget(final Context context, final DrawableListener listener) {
        return new SimpleTarget<Bitmap>() {
            private boolean isReady = false;

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                this.isReady = true;
                if (listener != null) {
                    // Wrapping the bitmap with the context's resources gives the drawable that
                    // context's display density.
                    listener.onDrawableLoaded(new BitmapDrawable(context.getResources(), resource));
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                if (listener != null && !this.isReady) {
                    listener.onStart();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (listener != null) {
                    // The listener is told before the base class handles the failure, and the
                    // Glide cause is replaced by a generic exception.
                    listener.onLoadFailed(new Exception("加载失败"));
                }
                super.onLoadFailed(errorDrawable);
            }
        };
    }

    public static void load(Context context, final String url, final DrawableListener listener) {
        final String loadUrl = iconSetUrl(url);
        // The request is tied to the lifecycle of the given context, so the listener may never
        // hear back once that context is destroyed.
        Glide.with(context).asBitmap().load(loadUrl).into(createBitmapTarget(context, listener));
    }

    public static void load(Context context, int placeHolder, final String url, final DrawableListener listener) {
        final String loadUrl = iconSetUrl(url);
        Glide.with(context).asBitmap().load(loadUrl).placeholder(placeHolder).into(createBitmapTarget(context, listener));
    }

    /**
     * Only onDrawableLoaded is required; the failure and start hooks do nothing by default.
     */
    public static abstract class DrawableListener {
        public abstract void onDrawableLoaded(Drawable drawable);

        public void onLoadFailed(Exception ex) {

        }

        public void onStart() {

        }
    }

    /**
     * Public so callers can apply the same interceptor replacement to URLs they load themselves.
     */
    public static String iconSetUrl(String url) {
        return ImageUrlInterceptor.INSTANCE.replaceIconSet(url);
    }
}
