/*
 * Shares text, images and links in three ways: ShareSDK's one-key share panel, direct calls to the
 * QQ, WeChat and WeChat Moments platforms, or the Android system chooser. The instance panel path
 * is driven by showShareWindow, which stores the activity, image path and text in fields before
 * showShare and addShareMore read them. The static showShare and shareImg take everything as
 * parameters and use no shared state. Each direct-platform method initialises ShareSDK, fills a
 * ShareParams and attaches a listener that only logs the outcome. It then shares on the chosen
 * Platform without opening a panel.
 */
package com.selvirel.lrdj08.sharesdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.selvirel.sharesdk.R;

import java.util.HashMap;

/**
 * ShareSdk分享工具类
 */
public class ShareSdkUtil {

    /**
     * Lazily created single instance. The fields below are overwritten on every showShareWindow
     * call, so overlapping calls share one set of values.
     */
    private static ShareSdkUtil shareSdkUtil=null;
    private String txt;
    private String imgPath;
    private Activity activity;

    /**
     * Double-checked locking. The outer check skips the lock once the instance exists. The inner
     * check stops a second instance from being made when two threads pass the first check
     * together.
     */
    public static ShareSdkUtil getInstance(){
        if(shareSdkUtil==null){
            synchronized (ShareSdkUtil.class){
                if(shareSdkUtil==null){
                    shareSdkUtil=new ShareSdkUtil();
                }
            }
        }
        return shareSdkUtil;
    }

    /**
     * Stores the arguments first because showShare and addShareMore take no parameters and read
     * activity, imgPath and txt from these fields.
     */
    public void showShareWindow(Activity activity,String imgPath,String txt){
        this.activity=activity;
        this.imgPath=imgPath;
        this.txt=txt;
        showShare();
    }

    /**
     * 分享
     */
    private   void showShare() {
        // The SDK is initialised with the stored activity before the panel is built, as every
        // ShareSDK entry point here does.
        ShareSDK.initSDK(activity);
        OnekeyShare oks = new OnekeyShare();
        // title标题，微信、
        // QQ和QQ空间等平台使用
        oks.setTitle("分享");
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本，所有平台都需要这个字段
        oks.setText(txt);
        // imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
        oks.setImagePath(imgPath);
        // url在微信、微博，Facebook等平台中使用
        oks.setUrl("http://sharesdk.cn");
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("我是测试评论文本");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite("星光幼教");
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("http://sharesdk.cn");
        oks.setSilent(false);
        // The custom entry has to be added before show so that it appears in this panel.
        addShareMore(oks);
        // 启动分享GUI
        oks.show(activity);
    }

    /**
     * 分享
     *
     * @param mContext mContext
     * @param url url
     * @param title 分享的标题
     * @param text 分享的内容
     * @param photoUrl 分享的图片
     */
    public static void showShare(Context mContext, String url,
                                 String title, String text, String photoUrl) {
        // The static variant needs no singleton state, so it can be called without getInstance.
        ShareSDK.initSDK(mContext);

        OnekeyShare oks = new OnekeyShare();
        // Turns off single sign-on through installed client apps when a platform asks for
        // authorisation.
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ(新浪微博)、QQ空间等平台使用
        oks.setTitle(title);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(url);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(text);
        // imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
        oks.setImagePath("");
        // The picture is supplied as a network URL, photoUrl, rather than as a local file.
        oks.setImageUrl(photoUrl);

        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(title);
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(url);



        // The same url is used for titleUrl, siteUrl and url, so every platform that reads a link
        // opens one address.
        oks.setUrl(url);

        // These four platforms are hidden from the panel; all other configured platforms remain
        // visible.
        oks.addHiddenPlatform(QZone.NAME);
        oks.addHiddenPlatform(SinaWeibo.NAME);
        oks.addHiddenPlatform(TencentWeibo.NAME);
        oks.addHiddenPlatform(WechatFavorite.NAME);

        // 启动分享GUI
        oks.show(mContext);
    }

    /**
     *  增加分享按钮
     * @param oks
     */
    private void addShareMore(OnekeyShare oks) {
        //自定义Logo
        Bitmap	enableLogo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo_kaixin);
        // The same bitmap is passed as both the enabled and disabled logo, so the entry looks the
        // same in either state.
        String label = "更多";
        View.OnClickListener listener = new View.OnClickListener() {
            public void onClick(View v) {
            }
        };
        oks.setCustomerLogo(enableLogo, enableLogo, label, listener);
    }

    /**
     * 分享图片
     * @param activity activity
     * @param path 图片本地地址
     * @param text 文本
     */
    public static void shareImg(Activity activity,String path,String text){
        // Copies the local file into the media store so that the receiving app can read it through
        // a content URI instead of a file path.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        String insertedUrl = MediaStore.Images.Media.insertImage(
                activity.getContentResolver(), bitmap, null, null);
        // insertImage returns null when the insert fails. In that case the share falls back to
        // plain text.
        Uri uri = insertedUrl != null ? Uri.parse(insertedUrl) : null;

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // Only one payload is sent. When the image URI exists, the text argument is not attached;
        // the text goes only in the fallback case.
        if (uri != null) {
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        }
        // The chooser is always shown with the title 分享到, even if a default app for sharing has
        // been set.
        activity.startActivity(Intent.createChooser(shareIntent, "分享到"));
    }

    /**
     * QQ分享
     *
     * @param context context
     * @param text 内容
     * @param downloadUrl 跳转url
     * @param photoUrl 图片url

     */
    public void shareQQ(Context context,String text, String downloadUrl,  String photoUrl) {

        // Shares straight to QQ with no panel, so the user goes directly to the QQ client.
        ShareSDK.initSDK(context);

        // 分享参数
        QQ.ShareParams sp = new QQ.ShareParams();
        // 分享标题
        sp.setTitle("");

        // 分享链接
        sp.setTitleUrl(downloadUrl);
        // 分享文字
        sp.setText(text);
        // 分享网络图片
        sp.setImageUrl(photoUrl);

        // The listener is attached before share so that callbacks for this request are logged. The
        // outcome reaches only the log, and the caller gets no result back.
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("setPlatformActionListener", "onComplete");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("setPlatformActionListener", "onError");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("setPlatformActionListener", "onCancel");
            }
        });
        // Sends the QQ share with the parameters above.
        qq.share(sp);
    }

    /**
     * 微信
     *
     * @param context context
     * @param text 内容
     * @param downloadUrl 跳转url
     * @param photoUrl 图片url
     */
    public void shareWeixin(Context context,String text, String downloadUrl,  String photoUrl) {

        // This overload always uses 星光幼教 as the title. The five-argument overload below takes the
        // title from the caller instead.
        ShareSDK.initSDK(context);

        // 分享参数
        Wechat.ShareParams sp = new Wechat.ShareParams();
        // 分享标题
        sp.setTitle("星光幼教");

        // 分享文字
        sp.setText(text);
        // 分享网络图片
        sp.setImageUrl(photoUrl);
        sp.setUrl(downloadUrl);
        // SHARE_WEBPAGE sends a link card built from the title, text, image and url.
        sp.setShareType(Platform.SHARE_WEBPAGE);

        // Targets the WeChat chat platform; shareWechatMoments targets Moments instead.
        Platform page = ShareSDK.getPlatform(Wechat.NAME);
        page.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("setPlatformActionListener", "onComplete");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("setPlatformActionListener", "onError");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("setPlatformActionListener", "onCancel");
            }
        });
        page.share(sp);
    }

    /**
     * 微信
     *
     * @param context context
     * @param text 内容
     * @param downloadUrl 跳转url
     * @param photoUrl 图片url
     * @param title 标题
     */
    public void shareWeixin(Context context,String text, String downloadUrl,  String photoUrl,String title) {

        // Same flow as the four-argument shareWeixin, differing only in the caller-supplied title.
        ShareSDK.initSDK(context);

        // 分享参数
        Wechat.ShareParams sp = new Wechat.ShareParams();
        // 分享标题
        sp.setTitle(title);

        // 分享文字
        sp.setText(text);
        // 分享网络图片
        sp.setImageUrl(photoUrl);
        sp.setUrl(downloadUrl);
        // Link-card mode, as in the other WeChat overload.
        sp.setShareType(Platform.SHARE_WEBPAGE);

        Platform page = ShareSDK.getPlatform(Wechat.NAME);
        page.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("setPlatformActionListener", "onComplete");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("setPlatformActionListener", "onError");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("setPlatformActionListener", "onCancel");
            }
        });
        page.share(sp);
    }

    /**
     * 微信朋友圈
     *
     * @param context context
     * @param openUrl 跳转url
     * @param photoUrl 图片url
     * @param title 标题
     */
    public void shareWechatMoments(Context context,
                                   String openUrl, String photoUrl, String title) {
        // The Moments share takes no text argument, so the card carries only a title, an image and
        // a link.
        ShareSDK.initSDK(context);

        // Wechat.ShareParams is reused here; the target is chosen by the platform fetched below,
        // not by the parameter class.
        Wechat.ShareParams sp = new Wechat.ShareParams();

        sp.setTitle(title);

        // 分享网络图片
        sp.setImageUrl(photoUrl);


        sp.setUrl(openUrl);
        sp.setShareType(Platform.SHARE_WEBPAGE);

        // Fetching WechatMoments here is what sends these parameters to Moments rather than to a
        // chat.
        Platform page = ShareSDK.getPlatform(WechatMoments.NAME);
        page.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.e("setPlatformActionListener", "onComplete");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.e("setPlatformActionListener", "onError");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("setPlatformActionListener", "onCancel");
            }
        });
        // Sends the Moments share; the listener only logs whether it completed, failed or was
        // cancelled.
        page.share(sp);
    }



}
