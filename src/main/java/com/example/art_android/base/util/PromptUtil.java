/*
 * Builds the app's progress, alert, comment, message and buy dialogs and runs the HTTP GET
 * requests behind them. It also handles zan, collection, delete, packaging, voucher and order
 * calls. Most request methods read the numeric status field and report to a LisernrInterface:
 * LOAD_SUCCESS when the status is 0, otherwise LOAD_FAILURE with the server's info text or the
 * failure content. The buy dialog keeps the chosen address, pack, voucher and loaded product in
 * static fields that its click handlers and network callbacks read and write. From the buy dialog,
 * writeOrder posts the order, hideDialog closes the stored dialog, and showPayDialog opens the
 * payment screen. Dialogs that post user content first check the login state and open the login
 * screen instead when no user is logged in.
 */
package com.example.art_android.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.art_android.MyApplication;
import com.example.art_android.R;
import com.example.art_android.activity.personal.AddressManagerActivity;
import com.example.art_android.base.common.AddressLisernrInterface;
import com.example.art_android.base.common.Constant;
import com.example.art_android.base.common.LisernrInterface;
import com.example.art_android.base.common.UrlConstant;
import com.example.art_android.model.AddressModel;
import com.example.art_android.model.BuyProduceModel;
import com.example.art_android.model.GiftcardModel;
import com.example.art_android.model.PackModel;
import com.example.art_android.pay.MyorderPay;
import com.example.art_android.pay.PayDemoActivity;
import com.example.art_android.widget.BorderImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members and has a private constructor, so it is never instantiated; all shared
 * state lives in the static fields below.
 */
public class PromptUtil {

    /**
     * These fields hold the buy dialog's state and are shared by every call. showBuyDialog clears
     * the choices (address, pack, voucher) for each new dialog; buyProduceModel keeps its value
     * until the new dialog's info arrives.
     */
    static AddressModel currentAddress = null;
    static BuyProduceModel buyProduceModel;
    static PackModel pack;
    static GiftcardModel gift;

    /**
     * Labels for the last pack list shown by showListDialog, in the same order as the pack list,
     * so a clicked index maps back to the same PackModel.
     */
    static String[] place;
    /**
     * Labels for the last voucher list shown by showGiftcardListDialog, index-aligned with the
     * voucher list given to it.
     */
    static String[] giftList;
    /**
     * The most recent buy dialog; hideDialog dismisses this one after an order is placed, so
     * opening a second buy dialog replaces the reference to the first.
     */
    static Dialog dialog = null;

    private PromptUtil(){}
    private static final String TAG = PromptUtil.class.getSimpleName();

    /**
     * 进度条显示提示用户回调函数
     * @param msg
     *            提示信息
     */
    public static Dialog showProgressMessage(String msg, final Context context, DialogInterface.OnCancelListener onCancelListener){
        // With no context nothing is built and the caller gets null, so callers must null-check
        // before dismissing.
        if(context == null)return null;

        Builder builder = new Builder(context);
        // The dialog is shown before it is sized and filled, so the later setLayout and
        // setContentView act on a window that already exists.
        final Dialog progressDialog = builder.create();
        progressDialog.show();

        //设置对话框宽高
        progressDialog.getWindow().setLayout((int)context.getResources().getDimension(R.dimen.DialogWidth), (int)context.getResources().getDimension(R.dimen.DialogHeight));
        // The window attributes are read, changed and then written back with setAttributes, which
        // applies the new alpha; 0.6 leaves the whole dialog window 60% opaque.
        android.view.WindowManager.LayoutParams params = progressDialog.getWindow().getAttributes();
        params.alpha = 0.6f; // 设置透明度
        progressDialog.getWindow().setAttributes(params);

        // 获取布局
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View commonProgressDialogView = inflater.inflate(
                R.layout.common_progress_dialog, null);

        // 对话框宽度处理
        Integer screenWidth = DeviceUtil.getDeviceW(context);
        ViewGroup.LayoutParams commonProgressDialogViewParams = commonProgressDialogView
                .getLayoutParams();
        int customDialogWidth = commonProgressDialogView.getWidth();
        if (screenWidth != null && screenWidth > 0
                && customDialogWidth > screenWidth * 0.7) {
            commonProgressDialogViewParams.width = (int) (screenWidth * 0.7);
        }

        // image
        ImageView commonProgressBackgroundImageView = (ImageView) commonProgressDialogView
                .findViewById(R.id.common_progress_bar);
        // text View
        TextView commonProgressTextView = (TextView) commonProgressDialogView
                .findViewById(R.id.common_progress_msg);

        // The progress image's background must be an AnimationDrawable from the layout, or this
        // cast fails; it is the frame animation that is started below.
        final AnimationDrawable animationDrawable = (AnimationDrawable) commonProgressBackgroundImageView.getBackground();

        // 提示信息
        commonProgressTextView.setText(msg);

        // 关联dialog
        progressDialog.setContentView(commonProgressDialogView);

        // Stops the frame animation whenever the dialog goes away, whether by dismiss or cancel,
        // so it does not keep running for a hidden view.
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialogInterface) {
                animationDrawable.stop();
            }
        });

        // 是否可以取消
        if(null != onCancelListener) {
            // Only when a cancel listener is supplied can the user cancel with the back key;
            // without one the dialog stays up until the caller dismisses the returned Dialog.
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(onCancelListener);
        } else {
            progressDialog.setCancelable(false);
        }
        // 动画start
        animationDrawable.start();
        return progressDialog;
    }

    /**
     * toast提示用户回调函数
     * @param msg
     *            提示信息
     */
    public static void showToastMessage(String msg, Context context, boolean isLong){
        // The context argument is not used: the toast is made on the application instance from
        // MyApplication and centered on screen. isLong picks LENGTH_LONG, otherwise LENGTH_SHORT.
        Toast toast = Toast.makeText(MyApplication.getInstance(), msg, isLong == true ? Toast.LENGTH_LONG: Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * ALERT类提示用户回调函数
     * @param dialogTitle
     *            对话框标题
     * @param msg
     *            提示信息
     * @param onClickPos
     *            处理确认按钮点击事件
     * @param onClickNeg
     *            处理取消按钮点击事件
     */
    public static Dialog showAlertMessage(String dialogTitle, String msg,
                                          Context context, DialogInterface.OnClickListener onClickPos, DialogInterface.OnClickListener onClickNeg, boolean isCancelable) {
        // No dialog is shown, and null is returned, when the context is null or the message is
        // null or empty.
        if(context == null)return null;
        if(TextUtils.isEmpty(msg))return null;

        Builder builder = new Builder(context);
        // A null or empty title leaves the dialog without a title bar text; only the message is
        // shown.
        if(dialogTitle != null && !"".equals(dialogTitle)){
            builder.setTitle(dialogTitle);
        }
        builder.setMessage(msg);
        builder.setPositiveButton(
                R.string.common_confirm_btn_title,
                onClickPos);
        // The cancel button appears only when a negative listener is given; with null this
        // overload shows just the confirm button.
        if (onClickNeg != null){
            builder.setNegativeButton(
                    R.string.common_cancel_btn_title,
                    onClickNeg);
        }
        // When not cancelable, the back key does not close the alert, so the user must press a
        // button.
        if(isCancelable) builder.setCancelable(true); else builder.setCancelable(false);

        Dialog alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;
    }
    /**
     * ALERT类提示用户回调函数
     *
     * @param dialogTitle
     *            对话框标题
     * @param msg
     *            提示信息
     * @param onClickPos
     *            处理确认按钮点击事件
     */
    public static Dialog showAlertMessage(String dialogTitle, String msg,
                                          Context context, DialogInterface.OnClickListener onClickPos, boolean isCancelable) {
        // Same checks as the two-button overload; this one always shows just the confirm button,
        // whose listener may be null to simply close the dialog.
        if(context == null)return null;
        if(TextUtils.isEmpty(msg))return null;

        Builder builder = new Builder(context);
        if(dialogTitle != null && !"".equals(dialogTitle)){
            builder.setTitle(dialogTitle);
        }
        builder.setMessage(msg);

        builder.setPositiveButton(
                R.string.common_confirm_btn_title,
                onClickPos);

        if(isCancelable) builder.setCancelable(true); else builder.setCancelable(false);

        Dialog alertDialog = builder.create();
        alertDialog.show();
        return alertDialog;
    }

    /**
     * 弹出评论框
     *
     * @param ctx
     * @return Dialog
     */
    // type: == 1  评论咨询详情
    //       == 2333  留言评论
    //       其他  评论作品
    public static Dialog showCommentDialog(final Context ctx, final int type, final String produceID, final LisernrInterface lisernrInterface) {
        // Returns null without showing anything for a null context or a logged-out user; in the
        // second case the login screen is opened first.
        if (ctx == null) return null;
        if(!SharePreferenceUtil.getInstance().isLogined()){
            IntentUtil.showLogin(ctx);
            return null;
        }

        Builder builder = new Builder(ctx);
        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setLayout(
                (int)ctx.getResources().getDimension(
                        R.dimen.CommentDialogWidth),
                (int)ctx.getResources().getDimension(
                        R.dimen.CommentDialogHeight));
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText in the custom content view receive the
        // soft keyboard, which an AlertDialog otherwise blocks when it has no text field of its
        // own.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View commentDialogView = inflater.inflate(R.layout.comment__dialog, null);

        // 对话框宽度处理
        Integer screenWidth = DeviceUtil.getDeviceW(ctx);
        ViewGroup.LayoutParams commentDialogViewParams = commentDialogView.getLayoutParams();
        int customDialogWidth = commentDialogView.getWidth();
        if (screenWidth != null && screenWidth > 0
                && customDialogWidth > screenWidth * 0.7) {
            commentDialogViewParams.width = (int) (screenWidth * 0.7);
        }
        final EditText commentEdit = (EditText) commentDialogView.findViewById(R.id.commentEdit);
        // Input is capped at 50 characters as typed, so the request never carries longer text.
        InputFilter[] filters = {new InputFilter.LengthFilter(50)};
        commentEdit.setFilters(filters);
        Button cancelBtn = (Button) commentDialogView.findViewById(R.id.cancelBtn);
        Button commentBtn = (Button) commentDialogView.findViewById(R.id.commentBtn);

        cancelBtn.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }});

        commentBtn.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                DeviceUtil.hideSoftInputPanel(ctx, commentEdit);
                // The text is lowercased before sending, so the posted comment is not exactly what
                // was typed; empty text ends the click with no request and the dialog stays open.
                String content = commentEdit.getText().toString().toLowerCase();
                if(StringUtil.isEmpty(content)){
                    return;
                }

                // 评论新闻资讯
                if(type == 1){
                    // type 1 and 2333 delegate to helpers that dismiss this dialog before calling
                    // back; any other type posts a work comment in place.
                    PromptUtil.commentNewsItem(ctx, dialog, content, produceID, lisernrInterface);
                }
                // 发留言评论
                else if(type == 2333){
                    PromptUtil.commentMessagesItem(ctx, dialog, content, produceID, lisernrInterface);
                }
                // 作品评论
                else{
                    // Work comment: the request URL is built from the lowercased content and the
                    // produce ID.
                    String url = UrlConstant.getCommentWorkUrl(content, produceID
                    );
                    HttpUtil.get(url, new BaseAsyncHttpResponseHandle(ctx, true, BaseAsyncHttpResponseHandle.SUBMIT_TYPE) {
                        @Override
                        public void onStart() {
                            super.onStart();
                        }

                        @Override
                        public void onSuccess(int statusCode, String content) {
                            super.onSuccess(statusCode, content);
                            JSONObject obj = JsonUtil.getJsonObject(content);
                            try {
                                // The status field is parsed as an integer; a JSONException here
                                // is only printed, and the listener is never called for that
                                // response.
                                int statuCode = Integer.parseInt(obj.getString(JsonUtil.STATUS));
                                if (statuCode == 0) {
                                    // The listener is told first and the dialog is dismissed
                                    // after, so the dialog is still showing while the caller
                                    // handles success.
                                    lisernrInterface.finish(Constant.LOAD_SUCCESS, content);

                                    dialog.dismiss();

                                } else {
                                    // On a non-zero status the dialog stays open and the caller
                                    // receives the server's info text with LOAD_FAILURE.
                                    lisernrInterface.finish(Constant.LOAD_FAILURE, obj.getString(JsonUtil.INFO));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Throwable error, String content) {
                            super.onFailure(error, content);
                            // Network or HTTP failure passes the raw response content to the
                            // listener; the dialog remains open for a retry.
                            lisernrInterface.finish(Constant.LOAD_FAILURE, content);
                        }
                    });
                }
            }});

        // Focus goes to the content view and the keyboard is requested for the text field before
        // the view is attached with setContentView.
        commentDialogView.requestFocus();
        DeviceUtil.showSoftInputPanel(ctx, commentEdit);
        // 关联dialog
        dialog.setContentView(commentDialogView);
        // 是否可以取消
        dialog.setCanceledOnTouchOutside(true);
        // setCanceledOnTouchOutside(true) also makes the dialog cancelable, so this later
        // setCancelable(false) turns both back-key and outside-touch cancel off; only the cancel
        // button or a successful post closes it.
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
            }
        });

        return dialog;
    }

    /**
     * 弹出购买框
     *
     * @param ctx
     * @return Dialog
     */
    public static Dialog showBuyDialog(final Context ctx, final String artId, String otherId, final String producePrice, final String dlId,
                                       String proId, final LisernrInterface lisernrInterface) {
        // Buying needs a logged-in user: a null context returns null, and a logged-out user is
        // sent to the login screen with null returned.
        if (ctx == null) return null;
        if(!SharePreferenceUtil.getInstance().isLogined()){
            IntentUtil.showLogin(ctx);
            return null;
        }
        //创建一个配置
        ImageLoaderConfiguration configuration  = new ImageLoaderConfiguration.Builder(ctx).build();
        //创建ImageLoader
        final ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(configuration);
        final Builder builder = new Builder(ctx);
        // Stored in the static field so that writeOrder's success path can close it through
        // hideDialog.
        dialog = builder.create();
        // The choices are static too: a new dialog must not send the last order's address, pack or
        // (already used) voucher.
        currentAddress = null;
        pack = null;
        gift = null;
        ZKid = "";
        // The dialog is shown before sizing, as in the other dialogs, so setLayout acts on an
        // existing window.
        dialog.show();
        dialog.getWindow().setLayout(
                (int)ctx.getResources().getDimension(
                        R.dimen.BuyDialogWidth),
                (int)ctx.getResources().getDimension(
                        R.dimen.BuyDialogHeight));
        // Lets the soft keyboard reach the remark EditText inside the custom view.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.buy__dialog, null);

        // 对话框宽度处理
        Integer screenWidth = DeviceUtil.getDeviceW(ctx);
        ViewGroup.LayoutParams dialogViewParams = v.getLayoutParams();
        int dialogViewWidth = v.getWidth();
        if (screenWidth != null && screenWidth > 0
                && dialogViewWidth > screenWidth * 0.7) {
            dialogViewParams.width = (int) (screenWidth * 0.7);
        }
        final BorderImageView produceIcon = (BorderImageView)v.findViewById(R.id.produceIcon);
        final TextView produceNameText = (TextView) v.findViewById(R.id.produceName);
        final TextView producePriceText = (TextView) v.findViewById(R.id.producePrice);
        final TextView produceAddressText = (TextView) v.findViewById(R.id.produceAddress);
        final TextView receiverNameText = (TextView) v.findViewById(R.id.receiverName);
        final EditText remarkEdit = (EditText) v.findViewById(R.id.remarkEdit);
        final ImageView layout_frame = (ImageView) v.findViewById(R.id.iv_frame);
        final ImageView chooseImg = (ImageView) v.findViewById(R.id.chooseImg);
        final Button packBtn = (Button) v.findViewById(R.id.packBtn);
        final TextView tv_giftcard = (TextView) v.findViewById(R.id.tv_giftcard);
        // 给代金券添加点击事件
        tv_giftcard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the vouchers usable for this user at producePrice, the price passed in
                // by the caller, not the loaded discount price.
                getGiftcard(
                        ctx,
                        SharePreferenceUtil.getInstance().getLoginUserId(),
                        producePrice,
                        new LisernrInterface() {
                            @Override
                            public void finish(int type, final String content) {
                                // Only LOAD_SUCCESS is handled; a failed voucher request leaves
                                // the dialog unchanged with no message.
                                switch (type) {
                                    case Constant.LOAD_SUCCESS:
                                        try {
                                            final List<GiftcardModel> list = JsonUtil.getGiftcardData(ctx, new JSONArray(content));
                                            // An empty or null voucher list shows a short toast
                                            // and no picker, so gift keeps its earlier value.
                                            if (list == null || list.size() == 0) {
                                                Toast.makeText(ctx, "没有可用代金券！", Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            showGiftcardListDialog(ctx, list, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // which is the row tapped in the picker; the labels
                                                    // were built in list order, so it indexes the same
                                                    // voucher.
                                                    gift = list.get(which);
                                                    String giftPrice = gift == null?"0":gift.getMoney();

                                                    // New total is the server's discount price (as in
                                                    // the pack handler; producePrice until it has
                                                    // loaded) minus the voucher plus the chosen pack
                                                    // price. For example, "100" - "10" + "5" shows
                                                    // "95.0". The values must parse as floats.
                                                    producePriceText.setText(Float.parseFloat(buyProduceModel == null ? producePrice : buyProduceModel.getBuy_produce_discount()) - Float.valueOf(giftPrice)+ (pack == null ? 0f : Float.valueOf(pack.getPrice())) + "");
                                                    // The label shows the chosen voucher's money value;
                                                    // picking again replaces both the voucher and this
                                                    // text, so only one voucher is applied.
                                                    tv_giftcard.setText("使用 " + gift.getMoney() + "元代金券");

                                                }
                                            });


                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                }
                            }
                        }
                );

            }
        });
        // 给包装方式添加点击事件
        packBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Loads the pack options for this artwork, then shows them as a list; only a
                // successful load opens the picker.
                getPacking(
                        ctx,
                        artId,
                        new LisernrInterface() {
                            @Override
                            public void finish(int type, final String content) {
                                switch (type) {
                                    case Constant.LOAD_SUCCESS:
                                        try {
                                            // getPacking hands over only the pack array as text,
                                            // so it is parsed back into a JSONArray here.
                                            final List<PackModel> packList = JsonUtil.getPackingData(ctx, new JSONArray(content));
                                            showListDialog(

                                                    ctx,
                                                    packList,
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            // ZKid takes the chosen pack's ID and is what
                                                            // writeOrder sends as the pack choice.
                                                            pack = packList.get(which);
                                                            ZKid = pack.getId();
                                                            // A pack with an image draws that image, passed
                                                            // through produceIcon.convertImage, as a frame over
                                                            // the product picture.
                                                            if (!StringUtil.isEmpty(pack.getImgpath())) {
                                                                imageLoader.loadImage(pack.getImgpath(), new SimpleImageLoadingListener() {

                                                                    @Override
                                                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                                        layout_frame.setImageBitmap(produceIcon.convertImage(loadedImage));
                                                                        layout_frame.setVisibility(View.VISIBLE);
                                                                    }

                                                                });
                                                            } else {
                                                                // A pack without an image hides the frame and clears
                                                                // pack, so the price below adds nothing for it and
                                                                // the remark is left unchanged.
                                                                layout_frame.setVisibility(View.GONE);
                                                                pack = null;
                                                                /*
                                                                choose 为空时，恢复原图显示
                                                                 */
                                                                if (buyProduceModel != null) {
                                                                    // With the product info already loaded, the original
                                                                    // product image is reloaded, and the icon's own
                                                                    // border is shown as the frame when it has one.
                                                                    imageLoader.loadImage(buyProduceModel.getBuy_produce_imgpath(), new SimpleImageLoadingListener() {

                                                                        @Override
                                                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                                            produceIcon.setImageBitmap(loadedImage);
                                                                            Bitmap border = produceIcon.getBorder();
                                                                            Log.d("imageUri", imageUri);
                                                                            // The border overlay is shown only when the icon
                                                                            // reports a border and the loaded URI is non-empty;
                                                                            // otherwise the frame stays hidden.
                                                                            if (border != null && !TextUtils.isEmpty(imageUri)) {
                                                                                layout_frame.setImageBitmap(produceIcon.convertImage(border));
                                                                                layout_frame.setVisibility(View.VISIBLE);
                                                                            }
                                                                        }
                                                                    });
                                                                }

                                                            }
                                                            // Base price is the loaded discount price, or 0
                                                            // before the product info has arrived or when the
                                                            // discount is empty.
                                                            float buyProducePice = 0f;
                                                            if (buyProduceModel != null && !StringUtil.isEmpty(buyProduceModel.getBuy_produce_discount())) {
                                                                buyProducePice = Float.parseFloat(buyProduceModel.getBuy_produce_discount());
                                                            }

                                                            // Total is base + pack price - voucher money. For
                                                            // example, with discount "100", pack "5" and voucher
                                                            // "10": 100 + 5 - 10 gives "95.0". A missing pack or
                                                            // voucher counts as 0; every value must parse as a
                                                            // float.
                                                            producePriceText.setText((buyProducePice + Float.parseFloat(pack == null ? "0" : pack.getPrice()) - Float.valueOf(gift == null?"0":gift.getMoney())) + "");
                                                            // Keeps the remark's pack name in step with the
                                                            // chosen pack: an earlier pack name in the remark is
                                                            // swapped, otherwise the new name is appended.
                                                            boolean isHave = false;
                                                            String remark = remarkEdit.getText().toString();
                                                            // The first pack whose name appears in the remark is
                                                            // replaced everywhere by the chosen name. With names
                                                            // "A" and "B", remark "note A" and choice B, the
                                                            // result is "note B". contains also matches a name
                                                            // inside a longer word.
                                                            for (int i = 0; i < packList.size(); i++) {
                                                                if (pack == null) {
                                                                    break;
                                                                }
                                                                if (remark.contains(packList.get(i).getClassname())) {
                                                                    isHave = true;
                                                                    String replaced = remark.replace(packList.get(i).getClassname(), pack.getClassname());
                                                                    remarkEdit.setText(replaced);
                                                                    break;
                                                                }
                                                            }
                                                            // No earlier name found, so the chosen pack's name
                                                            // is added to the end of the remark; picking the
                                                            // same pack twice does not add it twice, since its
                                                            // name is then found and replaced by itself.
                                                            if (!isHave && pack != null) {
                                                                remarkEdit.append(pack.getClassname());
                                                            }

                                                        }
                                                    }
                                            );
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        break;
                                }
                            }
                        }
                );
            }
        });
        // Looks up the same remarkEdit view through the same ID, so the 50-character filter and
        // the keyboard calls below act on the remark field.
        final EditText commentEdit = (EditText) v.findViewById(R.id.remarkEdit);
        chooseImg.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                // Opens the address manager in buy mode; the picked address replaces
                // currentAddress and both address text views.
                IntentUtil.showAddressManager(
                        ctx,
                        AddressManagerActivity.BUY_TYPE,
                        new AddressLisernrInterface() {
                            @Override
                            public void finish(AddressModel currentAddressIn) {
                                // This overrides the default address set when the product info
                                // loaded, and the submit button reads this field.
                                currentAddress = currentAddressIn;
                                produceAddressText.setText(currentAddress.getDetailAddress());
                                receiverNameText.setText(currentAddress.getAddressName());
                            }
                        }
                );
            }});
        // Remark text, including any appended pack names, is capped at 50 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(50)};
        commentEdit.setFilters(filters);
        Button cancelBtn = (Button) v.findViewById(R.id.cancelBtn);
        Button commentBtn = (Button) v.findViewById(R.id.commentBtn);

        cancelBtn.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }});

        commentBtn.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                DeviceUtil.hideSoftInputPanel(ctx, commentEdit);
                // An unset address, voucher or pack is sent as an empty string, not left out.
                String addressId = "";
                // Only the voucher ID is sent; the discount itself is not part of the order
                // request.
                String dgID = gift == null ? "" : gift.getId();
                final String ly = remarkEdit.getText().toString().trim();
                if(currentAddress != null){
                    addressId = currentAddress.getAddressId();
                }
                // The displayed total is not sent; the request carries only artId, voucher ID,
                // trimmed remark, address ID and ZKid.
                writeOrder(
                        ctx,
                        artId,
                        dgID,
                        ly,
                        addressId,
                        ZKid
                );
            }});

        v.requestFocus();
        DeviceUtil.showSoftInputPanel(ctx, commentEdit);
        // 关联dialog
        dialog.setContentView(v);
        // 是否可以取消
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
            }
        });

        // Loads the buy info after the dialog is built, so the fields fill in once the response
        // arrives; until then, name, price and address stay as the layout sets them.
        getBuyProduceViewInfo(ctx, artId, new LisernrInterface() {
            @Override
            public void finish(int type, String content) {
                switch (type) {
                    case Constant.LOAD_SUCCESS:
                        JSONObject jsonObject = JsonUtil.getJsonObject(content);
                        try {
                            final List<AddressModel> addressList = JsonUtil.getBuyAddressData(ctx, jsonObject.getJSONArray(JsonUtil.ADDRESS_DETAIL));
                            if (addressList != null && addressList.size() > 0) {
                                // The first address returned becomes the default delivery address,
                                // unless the user later picks another.
                                currentAddress = addressList.get(0);
                                produceAddressText.setText(currentAddress.getDetailAddress());
                                receiverNameText.setText(currentAddress.getAddressName());
                            }

                            // Sets the static product model that the pack and voucher handlers
                            // read for the base price and image.
                            buyProduceModel = JsonUtil.getBuyProduceInfoData(
                                    ctx,
                                    jsonObject.getJSONArray(JsonUtil.BUY_PRODUCE_INFO)
                            );
                            imageLoader.loadImage(buyProduceModel.getBuy_produce_imgpath(), new SimpleImageLoadingListener() {

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    produceIcon.setImageBitmap(loadedImage);
                                }
                            });
                            produceNameText.setText(buyProduceModel.getBuy_produce_title());
                            // Writing the discount price here replaces any total already shown
                            // from a pack or voucher picked before this response arrived.
                            producePriceText.setText(buyProduceModel.getBuy_produce_discount());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });

        return dialog;
    }

    /**
     * 获取作品购买信息
     */
    public static void getBuyProduceViewInfo(final Context ctx, String produceID, final LisernrInterface lisernrInterface){
        // Fetches the buy dialog's product and address info; on status 0 the whole response text
        // goes to the listener, which reads its ADDRESS_DETAIL and BUY_PRODUCE_INFO arrays.
        String url = UrlConstant.getBuyProduceDialogUrl(produceID);
        // LOAD_TYPE handler; a JSONException in the response is printed and the listener gets no
        // call.
        HttpUtil.get(url, new BaseAsyncHttpResponseHandle(ctx, false, BaseAsyncHttpResponseHandle.LOAD_TYPE) {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                JSONObject object = JsonUtil.getJsonObject(content);
                try {
                    int statuCode = Integer.parseInt(object.getString(JsonUtil.STATUS));
                    if (statuCode == 0) {
                        // Passes the full response, not just a sub-array, because the caller needs
                        // two separate arrays from it.
                        lisernrInterface.finish(Constant.LOAD_SUCCESS, content);
                    } else {
                        lisernrInterface.finish(Constant.LOAD_FAILURE, object.getString(JsonUtil.INFO));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                lisernrInterface.finish(Constant.LOAD_FAILURE, content);
            }
        });
    }

    /**
     * 执行点赞和收藏
     */
    public static void executeZanOrCollection(final Context ctx, final String action, String workId, final LisernrInterface lisernrInterface){
        if(!SharePreferenceUtil.getInstance().isLogined()){
            IntentUtil.showLogin(ctx);
            return;
        }
        // The request type is COLLECTION_TYPE only for action "execute_collection"; every other
        // action uses ZAN_TYPE.
        int executeType = BaseAsyncHttpResponseHandle.ZAN_TYPE;
        if("execute_collection".equals(action)){
            executeType = BaseAsyncHttpResponseHandle.COLLECTION_TYPE;
        }
        String url = null;
        // Only "execute_zan" requests the zan URL; any other action, including unknown ones,
        // requests the collection URL.
        if(action.equals("execute_zan")){
            url = UrlConstant.getZanUrl(workId);
        }
        else {
            url = UrlConstant.getCollectionUrl(workId);
        }
        HttpUtil.get(url, new BaseAsyncHttpResponseHandle(ctx, true, executeType) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                JSONObject object = JsonUtil.getJsonObject(content);
                try {
                    int statuCode = Integer.parseInt(object.getString(JsonUtil.STATUS));
                    if (statuCode == 0) {
                        Log.d(TAG, "executeZanOrCollection: " + object.getString(JsonUtil.INFO));
                        // On success the listener receives the server's info text, not the full
                        // response as in the other request methods.
                        lisernrInterface.finish(Constant.LOAD_SUCCESS, object.getString(JsonUtil.INFO));
                    } else {
                        lisernrInterface.finish(Constant.LOAD_FAILURE, object.getString(JsonUtil.INFO));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                lisernrInterface.finish(Constant.LOAD_FAILURE, content);
            }
        });
    }

    /**
     * 作品下单
     */
    public static void writeOrder(final Context ctx,
                                  String artistID,
                                  String dgID,
                                  String ly,
                                  String addressId,
                                  String ZKid) {
        // All five order values are placed in the request URL as passed; empty strings stand for
        // an unset address, voucher or pack.
        String url = UrlConstant.getWriteOrderUrl(
                artistID,
                dgID,
                ly,
                addressId,
                ZKid
        );
        HttpUtil.get(url, new BaseAsyncHttpResponseHandle(ctx, true, BaseAsyncHttpResponseHandle.SUBMIT_TYPE) {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                JSONObject object = JsonUtil.getJsonObject(content);
                try {
                    int statuCode = Integer.parseInt(object.getString(JsonUtil.STATUS));
                    String info = object.getString(JsonUtil.INFO);
                    if (statuCode == 0) {
                        // On success the static buy dialog is closed before the payment screen
                        // opens.
                        hideDialog();
                        String orderWL = object.getString("peisongwuliu");
                        String orderNum = object.getString("dnum");
                        String orderMes = object.getString("message");

                        // Only the first address in the response's address array goes to the
                        // payment screen.
                        AddressModel currentAddress = JsonUtil.getBuyAddressData(
                                ctx,
                                object.getJSONArray("address")
                        ).get(0);
                        BuyProduceModel currentProduce = JsonUtil.getOrderProduceInfoData(
                                ctx,
                                object.getJSONArray("workinfo")
                        );
                        // ctx must be an Activity, since showPayDialog casts it to start the
                        // payment screen for a result.
                        showPayDialog(ctx, orderWL, orderNum, orderMes, currentAddress, currentProduce);
                    } else {
                        // A non-zero status shows the server's info text as a short toast, and the
                        // buy dialog stays open.
                        PromptUtil.showToastMessage(info, ctx, false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Network failure only runs the base handler; nothing is shown here and the buy dialog
            // stays open.
            @Override
            public void onFailure(Throwable error, String responseString) {
                super.onFailure(error, responseString);
            }
        });
    }

    //打开支付页面
    public static void showPayDialog(Context ctx, String orderWL, String orderNum, String orderMes,
                                     AddressModel currentAddress, BuyProduceModel currentProduce) {
        // Opens PayDemoActivity with the order's delivery text, order number and message under
        // fixed extra keys, plus the address and product models.
        Intent intent = new Intent(ctx,
                PayDemoActivity.class);
        intent.putExtra("peisongwuliu", orderWL);
        intent.putExtra("dnum", orderNum);
        intent.putExtra("message", orderMes);
        // The models travel as Intent extras, so they must be Serializable or Parcelable for these
        // putExtra calls to compile.
        intent.putExtra("intent_address", currentAddress);
        intent.putExtra("intent_produce_info", currentProduce);
        ((Activity)ctx).startActivityForResult(intent,Constant.INTENT_PAY_RESULT);
    }

    /**
     * Opens MyorderPay for an existing order with the same extra keys and request code as
     * showPayDialog, but without the address and product models.
     */
    public static void showPayDialog_persoanl(Context ctx, String orderWL, String orderNum, String price) {
        Intent intent = new Intent(ctx,
                MyorderPay.class);
        intent.putExtra("peisongwuliu", orderWL);
        intent.putExtra("dnum", orderNum);
        // The price is stored under the "message" key, the key showPayDialog uses for the order
        // message.
        intent.putExtra("message", price);

        ((Activity)ctx).startActivityForResult(intent,Constant.INTENT_PAY_RESULT);
    }
    /**
     * 弹出留言框
     *
     * @param ctx
     * @return Dialog
     */
    public static Dialog showLYDialog(final Context ctx, final String produceID, final LisernrInterface lisernrInterface) {
        // Same checks as showCommentDialog: returns null for a null context, and opens login and
        // returns null for a logged-out user.
        if (ctx == null) return null;
        if(!SharePreferenceUtil.getInstance().isLogined()){
            IntentUtil.showLogin(ctx);
            return null;
        }

        Builder builder = new Builder(ctx);
        final Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setLayout(
                (int)ctx.getResources().getDimension(
                        R.dimen.CommentDialogWidth),
                (int)ctx.getResources().getDimension(
                        R.dimen.CommentDialogHeight));
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View commentDialogView = inflater.inflate(R.layout.ly__dialog, null);

        // 对话框宽度处理
        Integer screenWidth = DeviceUtil.getDeviceW(ctx);
        ViewGroup.LayoutParams commentDialogViewParams = commentDialogView.getLayoutParams();
        int customDialogWidth = commentDialogView.getWidth();
        if (screenWidth != null && screenWidth > 0
                && customDialogWidth > screenWidth * 0.7) {
            commentDialogViewParams.width = (int) (screenWidth * 0.7);
        }
        final EditText commentEdit = (EditText) commentDialogView.findViewById(R.id.commentEdit);
        InputFilter[] filters = {new InputFilter.LengthFilter(50)};
        commentEdit.setFilters(filters);
        Button cancelBtn = (Button) commentDialogView.findViewById(R.id.cancelBtn);
        Button commentBtn = (Button) commentDialogView.findViewById(R.id.commentBtn);

        cancelBtn.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }});

        commentBtn.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v) {
                DeviceUtil.hideSoftInputPanel(ctx, commentEdit);
                // As in the comment dialog, text is lowercased and empty input ends the click
                // without a request.
                String content = commentEdit.getText().toString().toLowerCase();
                if(StringUtil.isEmpty(content)){
                    return;
                }

                // 发留言
                String url = UrlConstant.getCommentLiuYan(content, produceID);
                // Posts to a single endpoint with the LY_TYPE handler; unlike showCommentDialog
                // there is no type switch.
                HttpUtil.get(url, new BaseAsyncHttpResponseHandle(ctx, true, BaseAsyncHttpResponseHandle.LY_TYPE) {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        JSONObject obj = JsonUtil.getJsonObject(content);
                        try {
                            int statuCode = Integer.parseInt(obj.getString(JsonUtil.STATUS));
                            if (statuCode == 0) {
                                // On success the listener runs first, then the dialog is
                                // dismissed; on failure it stays open.
                                lisernrInterface.finish(Constant.LOAD_SUCCESS, content);

                                dialog.dismiss();

                            } else {
                                lisernrInterface.finish(Constant.LOAD_FAILURE, obj.getString(JsonUtil.INFO));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        lisernrInterface.finish(Constant.LOAD_FAILURE, content);
                    }
                });
            }});

        commentDialogView.requestFocus();
        DeviceUtil.showSoftInputPanel(ctx, commentEdit);
        // 关联dialog
        dialog.setContentView(commentDialogView);
        // 是否可以取消
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
            }
        });

        return dialog;
    }

    /**
     * 包装方式列表
     * @param ctx
     */
    public static void showListDialog(final Context ctx, List<PackModel> packList, DialogInterface.OnClickListener listener)
    {
        // 设置数据源
        if(packList != null){
            // A null list shows nothing, so the listener is never called; an empty list shows a
            // titled picker with no rows.
            place = new String[packList.size()];

            // Labels are the pack class names in list order, so the clicked index matches the same
            // entry in packList.
            for(int i=0;i < packList.size();i++){
                place[i] = packList.get(i).getClassname();
            }
            // 设置标题
            new AlertDialog.Builder(ctx).setTitle("选择方式").setItems(place, listener).show();
        }

    }

    /**
     * 代金券列表
     * @param ctx
     */
    public static void showGiftcardListDialog(final Context ctx, List<GiftcardModel> giftcardList, DialogInterface.OnClickListener listener)
    {
        // 设置数据源
        if(giftcardList != null){
            // Like showListDialog, a null list shows no picker, and labels keep the list order so
            // the clicked index maps to the same voucher.
            giftList = new String[giftcardList.size()];

            for(int i=0;i < giftcardList.size();i++){
                // Each row is the voucher's money value followed by 元; for example, "10" becomes
                // "10元".
                giftList[i] = giftcardList.get(i).getMoney() + "元";
            }
            // 设置标题
            new AlertDialog.Builder(ctx).setTitle("选择代金券").setItems(giftList, listener).show();
        }

    }

    /**
     * 删除Item
     */
    //		type  = ==0  删除消息Item
    //		        ==2333  删除留言回复
    //		        其他  删除说说Item
    public static void deleteNewsItem(final Context ctx, int type, String itemId, final LisernrInterface lisernrInterface){
        // Chooses the delete endpoint by type: 0 deletes a news item, 2333 deletes a message
        // reply, and any other value deletes a shuoshuo item.
        String url = null;
        if(type == 0){
            url = UrlConstant.getDeleteNewsItem(itemId);
        }
        //删除留言回复
        else if(type == 2333){
            url = UrlConstant.getArtistMessagesCommentDeleteUrl(itemId);
        }
        else {
            url = UrlConstant.getShuoShuoDeleteUrl(itemId);
        }
        // All three deletes share one DELETE_TYPE handler and report through the listener the same
        // way.
        HttpUtil.get(url, new BaseAsyncHttpResponseHandle(ctx, true, BaseAsyncHttpResponseHandle.DELETE_TYPE) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                JSONObject object = JsonUtil.getJsonObject(content);
                try {
                    int statuCode = Integer.parseInt(object.getString(JsonUtil.STATUS));
                    if (statuCode == 0) {
                        lisernrInterface.finish(Constant.LOAD_SUCCESS, content);
                    } else {
                        lisernrInterface.finish(Constant.LOAD_FAILURE, object.getString(JsonUtil.INFO));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                lisernrInterface.finish(Constant.LOAD_FAILURE, content);
            }
        });
    }

    /**
     * 评论说说或资讯Item
     */
    public static void commentNewsItem(final Context ctx, final Dialog dlg, String content, String itemId, final LisernrInterface lisernrInterface){
        // The comment text and item ID go into the request URL; the caller has already lowercased
        // the text and rejected empty input.
        String url = UrlConstant.getShuoShuoCommentUrl(content, itemId);
        HttpUtil.get(url, new BaseAsyncHttpResponseHandle(ctx, true, BaseAsyncHttpResponseHandle.SUBMIT_TYPE) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                JSONObject object = JsonUtil.getJsonObject(content);
                try {
                    int statuCode = Integer.parseInt(object.getString(JsonUtil.STATUS));
                    if (statuCode == 0) {
                        // dlg may be null; otherwise it is dismissed before the listener runs, the
                        // reverse of the order used in showCommentDialog's work branch.
                        if(dlg != null){
                            dlg.dismiss();
                        }
                        lisernrInterface.finish(Constant.LOAD_SUCCESS, content);
                    } else {
                        lisernrInterface.finish(Constant.LOAD_FAILURE, object.getString(JsonUtil.INFO));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                lisernrInterface.finish(Constant.LOAD_FAILURE, content);
            }
        });
    }

    /**
     * 评论留言Item
     */
    public static void commentMessagesItem(final Context ctx, final Dialog dlg, String content, String itemId, final LisernrInterface lisernrInterface){
        // Besides the item ID and content, this request includes the logged-in user's ID from
        // SharePreferenceUtil.
        String url = UrlConstant.getMessagesCommentUrl(itemId, content, SharePreferenceUtil.getInstance().getLoginUserId());
        // The full request URL, comment text included, is written to the log under the tag "tag".
        Log.i("tag",url);
        HttpUtil.get(url, new BaseAsyncHttpResponseHandle(ctx, true, BaseAsyncHttpResponseHandle.SUBMIT_TYPE) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                JSONObject object = JsonUtil.getJsonObject(content);
                try {
                    int statuCode = Integer.parseInt(object.getString(JsonUtil.STATUS));
                    if (statuCode == 0) {
                        if(dlg != null){
                            dlg.dismiss();
                        }
                        lisernrInterface.finish(Constant.LOAD_SUCCESS, content);
                    } else {
                        lisernrInterface.finish(Constant.LOAD_FAILURE, object.getString(JsonUtil.INFO));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                lisernrInterface.finish(Constant.LOAD_FAILURE, content);
            }
        });
    }


    /**
     * Closes only the buy dialog kept in the static field; comment and message dialogs are not
     * tracked here.
     */
    public static void hideDialog() {
        if(dialog != null){
            dialog.dismiss();
        }
    }

    /**
     * 我的--客服
     * @param ctx
     */
    public static void zizhiCollection(final Context ctx){
        // Fetches contact info and opens it with IntentUtil.showZiZhiView; there is no listener,
        // so only status 0 has a visible effect.
        String url = UrlConstant.getZiZhiUrl();
        HttpUtil.get(url, new BaseAsyncHttpResponseHandle(ctx, true, BaseAsyncHttpResponseHandle.LOAD_TYPE) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                JSONObject object = JsonUtil.getJsonObject(content);
                try {
                    int statuCode = Integer.parseInt(object.getString(JsonUtil.STATUS));
                    // The "contactus" field is passed to the view only on status 0; any other
                    // status does nothing.
                    if (statuCode == 0) {
                        IntentUtil.showZiZhiView(ctx, object.getString("contactus"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request only runs the base handler; nothing further happens.
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }
        });
    }

    /**
     * Pack ID sent with the order: reset to empty by each new buy dialog and set when a pack is
     * picked.
     */
    static String ZKid = "";

    // 获取包装信息
    public static void getPacking(final Context ctx, String artId, final LisernrInterface lisernrInterface) {
        // Loads the pack options for an artwork; on success only the PACKING_LIST array, as a
        // string, is passed on.
        String url = UrlConstant.getPackingUrl(artId);
        HttpUtil.get(url, new BaseAsyncHttpResponseHandle(ctx, false, BaseAsyncHttpResponseHandle.SUBMIT_TYPE) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                JSONObject object = JsonUtil.getJsonObject(content);
                try {
                    int statuCode = Integer.parseInt(object.getString(JsonUtil.STATUS));
                    if (statuCode == 0) {
                        // Sends the array text rather than the whole response, so the buy dialog's
                        // handler can rebuild it with new JSONArray.
                        lisernrInterface.finish(Constant.LOAD_SUCCESS, object.getJSONArray(JsonUtil.PACKING_LIST).toString());
                    } else {
                        lisernrInterface.finish(Constant.LOAD_FAILURE, object.getString(JsonUtil.INFO));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                lisernrInterface.finish(Constant.LOAD_FAILURE, content);
            }
        });
    }

    // 获取代金券信息
    public static void getGiftcard(final Context ctx, String uid, String money, final LisernrInterface lisernrInterface) {
        // Requests vouchers for the user ID and money amount; on success only the "voucherlist"
        // array is passed on, as a string.
        String url = UrlConstant.getGiftcardUrl(uid, money);
        HttpUtil.get(url, new BaseAsyncHttpResponseHandle(ctx, false, BaseAsyncHttpResponseHandle.SUBMIT_TYPE) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                JSONObject object = JsonUtil.getJsonObject(content);
                try {
                    // The status key is the literal "status" here rather than JsonUtil.STATUS; a
                    // response missing it raises JSONException, which is printed, and the listener
                    // is not called.
                    int statuCode = Integer.parseInt(object.getString("status"));
                    if (statuCode == 0) {
                        lisernrInterface.finish(Constant.LOAD_SUCCESS, object.getJSONArray("voucherlist").toString());
                    } else {
                        lisernrInterface.finish(Constant.LOAD_FAILURE, object.getString(JsonUtil.INFO));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                lisernrInterface.finish(Constant.LOAD_FAILURE, content);
            }
        });
    }
}
