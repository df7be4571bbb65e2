/*
 * Shows and edits the user's identity certification. On creation it asks CertificationRequest for
 * the saved record and fills the type label, number and both photos from it. When editing is
 * allowed, the user can pick a document type, take or choose a front and a back photo, and submit.
 * Each chosen photo is uploaded at once, and the returned URL is kept in mFrontImageStr or
 * mBehindImageStr. isFront, set when a photo slot is tapped, decides which slot the later upload
 * response fills. submit sends the type code, number and both URLs, and a successful submit ends
 * with a dialog whose button closes the screen.
 */
package com.ralrovo.secondversion.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralrovo.smallpig.R;
import com.ralrovo.smallpig.base.AppConfig;
import com.ralrovo.smallpig.base.MyActivity;
import com.ralrovo.smallpig.data.BaseData;
import com.ralrovo.smallpig.data.CertificationId;
import com.ralrovo.smallpig.data.CertificationIdWrapper;
import com.ralrovo.smallpig.request.CertificationRequest;
import com.ralrovo.smallpig.widget.IdentityDialog;
import com.ralrovo.smallpig.widget.PopPhotoDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import gao.ghqlibrary.helpers.ActivityHelper;
import gao.ghqlibrary.helpers.DialogHelper;
import gao.ghqlibrary.helpers.ListHelper;
import gao.ghqlibrary.helpers.ToastHelper;
import gao.ghqlibrary.network.IGsonResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own callback for the record lookup (IGsonResponse), for view clicks, for the type
 * choice made in IdentityDialog and for the camera-or-gallery choice made in PopPhotoDialog.
 */
public class CertificationIdActivity extends MyActivity implements IGsonResponse<CertificationIdWrapper>, View.OnClickListener, IdentityDialog.OnSelectSortListener, PopPhotoDialog.OnSelectTypeListener {

    TextView mLabelView;
    EditText mNumberEdit;

    ImageView mFrontLabelImage;
    ImageView mBehindLabelImage;
    ImageView mFrontImage;
    ImageView mBehindImage;

    TextView mSubmitView;

    CertificationRequest mCertificationRequest= new CertificationRequest();

    IdentityDialog mIdentityDialog;
    PopPhotoDialog mPopPhotoDialog;

    PictureSelector mPictureSelector;

    /**
     * URLs returned by the image upload for each side. They stay empty strings until an upload
     * succeeds on this screen, and submit sends them as they are.
     */
    String mFrontImageStr="";
    String mBehindImageStr="";

    /**
     * Server type code (IDCARD, PASSPORT or PASSCHECK), set only by onSelectSort. submit refuses
     * to send while it is null or empty, even when the label already shows a type loaded from the
     * server.
     */
    String mCertificationType=null;

    /**
     * Which photo slot the next upload result belongs to. It is read when the upload response
     * arrives, not when the upload is sent.
     */
    boolean isFront;

    File mFile1;
    File mFile2;

    /**
     * When false the screen is read-only: no click listeners are attached and the number field is
     * disabled.
     */
    boolean isCanEdit=true;

    public static void launch(Context context)
    {
        launch(context,true);
    }

    /**
     * Passes the edit flag under the key canEdit, which onCreate reads back from the intent
     * extras.
     */
    public static void launch(Context context,boolean isCanedit)
    {
        Bundle bundle=new Bundle();
        bundle.putBoolean("canEdit",isCanedit);
        ActivityHelper.changeActivity(context,bundle,CertificationIdActivity.class);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the extras bundle that both launch overloads put on the intent.
        isCanEdit=getIntent().getExtras().getBoolean("canEdit");
        Log.i(TAG, "onCreate: "+isCanEdit);
        setContentView(R.layout.activity_certification_id);
        initHeadLayout("身份认证","");
        mLabelView=findViewById(R.id.label);

        // The first entry is the selected prompt text. The other three texts are the ones
        // onSelectSort maps to type codes.
        ArrayList<com.ralrovo.smallpig.data.extra.Menu> menus=new ArrayList<>();
        menus.add(new com.ralrovo.smallpig.data.extra.Menu(true,"请选择证件类型"));
        menus.add(new com.ralrovo.smallpig.data.extra.Menu(false,"身份证"));
        menus.add(new com.ralrovo.smallpig.data.extra.Menu(false,"护照"));
        menus.add(new com.ralrovo.smallpig.data.extra.Menu(false,"港澳通行证"));
        mIdentityDialog=new IdentityDialog(this,menus,this);

        mFrontLabelImage=findViewById(R.id.front);
        mBehindLabelImage=findViewById(R.id.behind);

        mFrontImage=findViewById(R.id.frontImage);
        mBehindImage=findViewById(R.id.behindImage);

        mPopPhotoDialog=new PopPhotoDialog(this);
        // Without this listener, the camera and gallery choices in the photo dialog reach no
        // handler in this class.
        if (isCanEdit)
        {
            mPopPhotoDialog.setOnSelectTypeListener(this);
        }

        mPictureSelector=PictureSelector.create(this);

        mSubmitView=findViewById(R.id.submit);
        mNumberEdit=findViewById(gao.ghqlibrary.R.id.number);
        if (isCanEdit)
        {
            mLabelView.setOnClickListener(this);

            mFrontLabelImage.setOnClickListener(this);
            mBehindLabelImage.setOnClickListener(this);
            mSubmitView.setOnClickListener(this);
        }
        else
        {
            mNumberEdit.setEnabled(false);
        }

        // Starts the lookup of the saved record; the answer arrives in this class's onSuccess or
        // onError.
        mCertificationRequest.getIdentity(this);
    }

    @Override
    public void clickMenu() {
        super.clickMenu();


    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onSuccess(CertificationIdWrapper model, ArrayList<CertificationIdWrapper> list, String json) {
        if (model.isSuccess())
        {
            CertificationId certificationId=model.getData();
            // Maps the stored type code back to its menu text. Any other code shows the prompt
            // text instead.
            if (certificationId.getCertificateType().equals("IDCARD"))
            {
                mLabelView.setText("身份证");
            }
            else if (certificationId.getCertificateType().equals("PASSPORT"))
            {
                mLabelView.setText("护照");
            }
            else if (certificationId.getCertificateType().equals("PASSCHECK"))
            {
                mLabelView.setText("港澳通行证");
            }
            else
            {
                mLabelView.setText("请选择证件类型");
            }
            if (!TextUtils.isEmpty(certificationId.getCertificateNum()))
                mNumberEdit.setText(certificationId.getCertificateNum());
            // Makes Glide show the grey disabled color when a photo cannot be loaded. The same
            // options are used for both sides.
            RequestOptions requestOptions=new RequestOptions();
            requestOptions.apply(RequestOptions.errorOf(gao.ghqlibrary.R.color.bg_gray_disable));
            Glide.with(this)
                    .load(certificationId.getCertificatePositivePhoto())
                    .apply(requestOptions)
                    .into(mFrontImage);
            Glide.with(this)
                    .load(certificationId.getCertificateBackPhoto())
                    .apply(requestOptions)
                    .into(mBehindImage);

        }
    }

    @Override
    public void onError(String message) {
        ToastHelper.showNetWarn();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.label:

                mIdentityDialog.show();

                break;

            case R.id.front:

                addPhoto(true);

                break;

            case R.id.behind:

                addPhoto(false);
                break;
            case R.id.submit:

                submit();

                break;
        }
    }

    /**
     * Checks the number first and the type second, so when both are missing only the number prompt
     * appears. On a successful response a dialog is shown whose confirm button finishes the
     * activity; on a failed one the server message is toasted.
     */
    public void submit()
    {
        String number=mNumberEdit.getText().toString();
        if (TextUtils.isEmpty(number))
        {
            ToastHelper.showToast("请输入证件号码");
            return;
        }
        if (TextUtils.isEmpty(mCertificationType))
        {
            ToastHelper.showToast("请选择证件类型");
            return;
        }

        mCertificationRequest.add(mCertificationType, number, mFrontImageStr, mBehindImageStr,
                new IGsonResponse<BaseData>() {
                    @Override
                    public void onSuccess(BaseData model, ArrayList<BaseData> list, String json) {
                        if (model.isSuccess())
                        {
                            DialogHelper.showDialog(CertificationIdActivity.this, -1, "提示信息", "您的信息已提交，请耐心等待审核", false, "确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    finish();
                                }
                            }, null, null);
                        }
                        else
                        {
                            ToastHelper.showToast(model.getMessage());
                        }
                    }

                    @Override
                    public void onError(String message) {
                    ToastHelper.showNetWarn();
                    }
                });
    }

    /**
     * Records the side before the user picks a source. The flag keeps this value until another
     * slot is tapped.
     */
    public void addPhoto(boolean isFront)
    {
        mPopPhotoDialog.show();
        this.isFront=isFront;
    }

    @Override
    public void onSelectSort(String type) {
        mLabelView.setText(type);
        if (type.equals("身份证"))
        {
            mCertificationType="IDCARD";
        }
        else if (type.equals("护照"))
        {
            mCertificationType="PASSPORT";
        }
        else if (type.equals("港澳通行证"))
        {
            mCertificationType="PASSCHECK";
        }
        mIdentityDialog.dismiss();
    }

    @Override
    public void onSelectCamera() {
        // Camera and gallery both use request code 188, the only code onActivityResult handles,
        // with cropping and compression on and a single image.
        mPictureSelector.openCamera(PictureMimeType.ofImage())
                .setOutputCameraPath("/SmallPig/image/")
                .enableCrop(true)
                .compress(true)
                .maxSelectNum(1)
                .forResult(188);
        mPopPhotoDialog.dismiss();
    }

    @Override
    public void onSelectPhoto() {
        mPictureSelector.openGallery(PictureMimeType.ofImage())
                .setOutputCameraPath("/SmallPig/image/")
                .enableCrop(true)
                .compress(true)
                .maxSelectNum(1)
                .forResult(188);
        mPopPhotoDialog.dismiss();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code are ignored, and an empty or missing selection list
        // is skipped by isValidList.
        if (requestCode==188)
        {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (ListHelper.isValidList(selectList))
            {
                HashMap<String,String> map=new HashMap<>();
                map.put("imageUploadPath","/usr/local/tomcat/webapps/");
                // Uploads the compressed copy made because of the compress(true) option on the
                // selector.
                File file = new File(selectList.get(0).getCompressPath());
                // Sends the file as the multipart field image, along with the imageUploadPath
                // parameter, to the upload host from AppConfig.
                PostFormBuilder builder = OkHttpUtils.post().addFile("image", "image.png",file).url(AppConfig.getImageUploadHost());
                builder.params(map).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastHelper.showToast("网络异常，请稍后重试...");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            // The response must be JSON with an image field holding the stored
                            // URL. A missing field or non-JSON text lands in the catch and shows
                            // the network toast.
                            String url=jsonObject.getString("image");
                            // isFront is read at this moment, so the slot filled is the one last
                            // tapped before the response arrived.
                            if (isFront)
                            {
                                mFrontImageStr=url;
                                RequestOptions requestOptions=new RequestOptions();
                                requestOptions.apply(RequestOptions.errorOf(gao.ghqlibrary.R.color.bg_gray_disable));
                                Glide.with(CertificationIdActivity.this)
                                        .load(mFrontImageStr)
                                        .apply(requestOptions)
                                        .into(mFrontImage);
                            }
                            else
                            {

                                mBehindImageStr=url;
                                RequestOptions requestOptions=new RequestOptions();
                                requestOptions.apply(RequestOptions.errorOf(gao.ghqlibrary.R.color.bg_gray_disable));
                                Glide.with(CertificationIdActivity.this)
                                        .load(mBehindImageStr)
                                        .apply(requestOptions)
                                        .into(mBehindImage);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastHelper.showToast("网络异常，请稍后重试...");
                        }
                    }
                });
            }
        }
    }
}
