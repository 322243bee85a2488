/*
 * Login screen that checks a phone-number username and a password, asks for the phone-state
 * permission where needed, and sends a signed login request. A successful response is stored in
 * shared preferences, in the application object and in a local name-history database. onCreate
 * binds the views and then calls initData, which fills the username field and backs the
 * autocomplete with stored names. A login click goes through onclick and then either attemptLogin
 * or straight to validateInput and login; the permission path picks up again in
 * onRequestPermissionsResult. A drop-down popup lists historyUsernames and sends item and delete
 * clicks back to this activity, and two back presses within two seconds go to the home screen.
 */
package com.example.xixin.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.xixin.BaseApplication;
import com.example.xixin.R;
import com.example.xixin.adapter.UserNameListAdapter;
import com.example.xixin.api.ApiConstants;
import com.example.xixin.api.request.RequestParams;
import com.example.xixin.baen.LoginBean;
import com.example.xixin.http.HttpUtil;
import com.example.xixin.uitl.DialogUtil;
import com.example.xixin.uitl.NameLogDbUtil;
import com.example.xixin.uitl.SharedPrefsUtil;
import com.example.xixin.uitl.SignUtil;
import com.example.xixin.uitl.UserInfoUtil;
import com.example.xixin.view.EditTextWithDelete;
import com.gj.base.lib.util.NetworkUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.itangqi.greendao.NameLog;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 登录页
 */
public class LoginActivity extends AppCompatActivity implements PopupWindow.OnDismissListener, UserNameListAdapter.OnDeleteListener, UserNameListAdapter.OnItemClickListener {

    @BindView(R.id.et_user)
    AutoCompleteTextView etUser;
    @BindView(R.id.et_pwd)
    EditTextWithDelete etPwd;
    @BindView(R.id.ic_showpwd)
    ImageView icShowPwd;
    @BindView(R.id.ic_hidepwd)
    ImageView icHidePwd;
    @BindView(R.id.forget_pwd)
    TextView forgetPwd;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_tishi_phone)
    TextView tv_tishi_phone;
    @BindView(R.id.tv_tishi_pwd)
    TextView tv_tishi_pwd;
    private ArrayAdapter<String> accountAdapter;   //自动补齐adapter
    /**
     * Rows read from the name-history database in initData. If that read throws, this stays null,
     * which skips the autocomplete setup and the duplicate-name clean-up in login.
     */
    private List<NameLog> nameLogs;
    /**
     * Names in the order queryAll returned them; the last one becomes the username shown at
     * startup.
     */
    private List<String> usernames;
    private String savedUsername;

    @BindView(R.id.layout_login)
    LinearLayout mInputLayout;        //父布局
    @BindView(R.id.input_arrow)
    ImageButton mArrow;               //下拉按钮
    /**
     * Set in initData. showAccountPopup inflates its layout with this, so the popup relies on
     * initData having run first.
     */
    private LayoutInflater inflater;  //查找布局文件用LayoutInflater

    /**
     * Names shown by the drop-down popup. initData adds at most the saved preference username;
     * onItemClick reads from it and onDeleteItem removes from it by position.
     */
    private ArrayList<String> historyUsernames = new ArrayList<String>(); //自动补齐历史输入用户名集合
    /**
     * Created anew by each showAccountPopup. onItemClick and onDeleteItem dismiss it, so they
     * depend on the popup having been shown.
     */
    private PopupWindow popupWindow;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at 0 means
     * the first press always shows the hint.
     */
    private long firstTime = 0;
    protected ImageLoader imageLoader;
    @BindView(R.id.ic_head)
    CircleImageView icHead;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView so the bound views exist, and must come before initData,
        // which uses them.
        ButterKnife.bind(this);
        initData();

    }

    /**
     * Fills the username field from preferences, attaches the watchers, creates the loading
     * dialog, loads name history from the database and then loads the avatar. If the history has
     * any names, its last entry replaces the preference username, e.g. history [a, b] leaves b in
     * the field.
     */
    public void initData() {
        if (SharedPrefsUtil.getInstance(this).getUserName() != null) {
            etUser.setText(SharedPrefsUtil.getInstance(this).getUserName());
            // Puts the cursor after the last character of the restored name.
            etUser.setSelection(SharedPrefsUtil.getInstance(this).getUserName().length());
            historyUsernames.add(SharedPrefsUtil.getInstance(this).getUserName());
        }

        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attached after the preference fill, so that fill does not run userNameWatcher; the
        // history fill below does run it, which clears the still-empty password field.
        etUser.addTextChangedListener(userNameWatcher);
        etPwd.addTextChangedListener(pwdWatcher);
        // attemptLogin and the login click show this dialog, and the login callbacks dismiss it,
        // so login depends on initData having created it.
        loadingDialog = DialogUtil.createLoadingDialog(this);
        // Any exception from the database setup or query is swallowed, leaving nameLogs null so
        // the block below is skipped.
        try {
            NameLogDbUtil.init(this);
            nameLogs = NameLogDbUtil.queryAll();
        } catch (Exception e) {

        }
        if (nameLogs != null) {
            usernames = new ArrayList<>();
            for (NameLog nameLog : nameLogs) {
                usernames.add(nameLog.getName());
            }
            // With no stored names the field keeps whatever the preference fill left.
            if (usernames.size() > 0)
                etUser.setText(usernames.get(usernames.size() - 1));
            // The adapter receives an array copy, so later changes to usernames do not reach the
            // autocomplete.
            String[] username = usernames.toArray(new String[usernames.size()]);
            accountAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, username);
            etUser.setAdapter(accountAdapter);
        }
        loadAvatar(icHead);//加载头像
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the avatar after any returning activity, whatever the request or result code.
        loadAvatar(icHead);//加载头像
    }


    /**
     * Shows a long toast using the toast_act layout instead of the default view. Gravity.BOTTOM
     * with a y offset of 200 places it 200 pixels above the bottom edge.
     */
    public void showToast(String str) {
        Toast toast = Toast.makeText(LoginActivity.this, str, Toast.LENGTH_LONG);
        LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        View view = inflater.inflate(R.layout.toast_act,
                (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView toastText = (TextView) view.findViewById(R.id.text);
        toastText.setText(str);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(view);
        toast.setGravity(Gravity.BOTTOM, 0, 200);
        toast.show();
    }


    /**
     * Used on Android release 6 and above. Without READ_PHONE_STATE it requests the permission
     * with request code 2 and stops; handlePermissionResult resumes the login once the user grants
     * it. When the permission is already held, it validates and logs in at once.
     */
    public void attemptLogin() {
        // 获取READ_PHONE_STATE权限，如果失败，执行shouldShowRequestPermissionRationale方法
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, 2);
            ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE);
        } else {
            boolean ispass = validateInput();
            if (ispass) {
                // Shown before the request starts; onResponse and onFailure dismiss it.
                loadingDialog.show();
                login(this, etUser.getText().toString(), etPwd.getText().toString(), nameLogs);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        handlePermissionResult(requestCode, grantResults);

    }

    /**
     * Handles only request code 2, the code attemptLogin uses. An empty grantResults array, as
     * from a cancelled request, counts as not granted and leaves the screen unchanged.
     */
    private void handlePermissionResult(int requestCode, int[] grantResults) {
        // 通过requestCode来识别是否同一个请求
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {// 判断是否被允许
                boolean ispass2 = validateInput();
                if (ispass2) {
                    login(this, etUser.getText().toString(), etPwd.getText().toString(), nameLogs);
                }
            }
        }
    }

    /**
     * 登录操作
     *
     * @param activity   上下文对象
     * @param u          用户名
     * @param psw        密码
     * @param nameLogEnd 用户名数组
     */
    public void login(final Activity activity, String u, final String psw, List<NameLog> nameLogEnd) {
        // Final copies let the anonymous callback read the arguments after this method has
        // returned.
        final String username = u;
        final String password = psw;
        final List<NameLog> nameLogEnds = nameLogEnd;
        // The device id and model are set on params and also passed separately to the sign and to
        // the HTTP call. A null key skips setDeviceId but is still passed on as null.
        String key = UserInfoUtil.getDeviceId(this);
        String model = android.os.Build.MODEL; // 手机型号
        // Fixed version string given to RequestParams. It reaches both the sign and the request
        // through params.getVersion().
        String version = "1.0.8";
        RequestParams params = new RequestParams(version, true);
        params.setMethod("com.shuige.user.login");//方法名
        params.setUserName(u);
        params.setPassword(psw);
        if (key != null)
            params.setDeviceId(key.toString());
        params.setModel(model);
        // The sign is built from the device id, the model and the params' app key, timestamp, user
        // name, format, current sign value and version, then stored back with setSign. It must
        // come after setUserName and before getSign is read for the call below.
        String signjiami = SignUtil.getSign(key, model, params.getAppKey(), params.getTimestamp(), params.getUserName(), params.getFormat(), params.getSign(), params.getVersion());
        Log.e("LoginSign:", signjiami);
        params.setSign(signjiami);

        // enqueue sends the request in the background, and the result arrives in onResponse or
        // onFailure.
        Call<LoginBean> call = HttpUtil.getmInstance(activity).login(params.getAppKey(), params.getVersion(), params.getSign(), params.getUserName(), params.getTimestamp(), params.getFormat(), params.getMethod(), params.getPassword(), key, model);
        call.enqueue(new retrofit2.Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                // The dialog is dismissed for every response. Retrofit returns a null body for any
                // non-2xx status, and that case shows a fixed error toast.
                loadingDialog.dismiss();
                if (response.body() == null) {
                    showToast("\u6570\u636e\u5f02\u5e38");
                } else {
                    NameLogDbUtil.init(LoginActivity.this);
                    // A non-null data object is what marks success; the token, user type and
                    // credentials are then stored in preferences and in BaseApplication before the
                    // screen changes.
                    if (response.body().getData() != null) {
                        SharedPrefsUtil.getInstance(activity).setUserName(username);
                        SharedPrefsUtil.getInstance(activity).setPassword(password);
                        String token = response.body().getData().getToken();
                        String userType = response.body().getData().getUserType();
                        Log.e("TOKEN:", "userType=" + userType + ",userName:" + response.body().getData().getUserName());
                        SharedPrefsUtil.getInstance(activity).setToken(token);
                        BaseApplication.setUserType(userType);
                        BaseApplication.userName = username;
                        BaseApplication.password = password;
                        // Deletes every stored row with this name, so the insert below leaves a
                        // single row for the user. The rows checked are the list read in initData.
                        if (nameLogEnds != null) {
                            for (int i = 0; i < nameLogEnds.size(); i++) {
                                if (username.equals(nameLogEnds.get(i).getName())) {
                                    NameLogDbUtil.deleteById(nameLogEnds.get(i).getId());
                                }
                            }
                        }
                        // Login time is formatted as yyyy-MM-dd HH:mm:ss in the device's default
                        // time zone.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date logintime = new Date(System.currentTimeMillis());
                        UserInfoUtil.saveLoginTime(activity, formatter.format(logintime));
                        //添加用户名到数据库
                        NameLogDbUtil.insertName(username);
                        UserInfoUtil.saveUserName(activity, response.body().getData().getUserName());
                        UserInfoUtil.saveLoginInfo(activity, response.body());
                        // MainActivity is started and this activity finished, so back from the
                        // main screen does not return to login.
                        Intent intent_login = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent_login);
                        activity.finish();
                    } else {
                        // No data means failure; with no message either, a fixed failure toast is
                        // shown.
                        if (response.body().getMsg() == null) {
                            showToast("\u767b\u5f55\u5931\u8d25");
                        } else {
                            // One specific server message shows a toast and opens the system date
                            // settings screen. Any other message is shown after a fixed prefix.
                            if (response.body().getMsg().equals("\u8bf7\u6c42\u5df2\u8fc7\u671f")) {
                                showToast("\u767b\u5f55\u5931\u8d25\uff0c\u4f60\u7684\u7cfb\u7edf\u65f6\u95f4\u4e0d\u51c6\u786e\uff0c\u8bf7\u8bbe\u7f6e");
                                Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
                                activity.startActivity(intent);
                            } else {
                                Log.e("TAG:", "\u767b\u5f55\u5931\u8d25");
                                showToast("\u767b\u5f55\u5931\u8d25\uff0c" + response.body().getMsg());
                            }
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                // When the activity is already finishing, the dialog and toast are skipped so
                // nothing is shown on a closing window.
                if (!isFinishing()) {
                    loadingDialog.dismiss();
                    showToast("\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                }
            }
        });
    }


    /**
     * 验证手机号和密码
     */
    public boolean validateInput() {
        // Checks the fields in a fixed order and stops at the first failure, so each call sets at
        // most one hint. The username must be exactly 11 characters after trimming. The password
        // must be 6 to 16 characters after trimming, contain no space anywhere and contain at
        // least one word character. E.g. "abc 123" passes the length check (7) but fails on the
        // space, and "!!!!!!" fails the last check. Hints are only made visible here; the text
        // watchers hide them again.
        boolean input = true;
        // Trimming first means a field of only blanks counts as empty.
        if (etUser.getText().toString().trim().length() == 0) {
            tv_tishi_phone.setVisibility(View.VISIBLE);
            tv_tishi_phone.setText("\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
            input = false;
        } else if (etUser.getText().toString().trim().length() != 11) {
            tv_tishi_phone.setVisibility(View.VISIBLE);
            tv_tishi_phone.setText("\u624b\u673a\u53f7\u8f93\u5165\u4e0d\u6b63\u786e");
            input = false;
        } else if (etPwd.getText().toString().trim().length() == 0) {
            tv_tishi_pwd.setVisibility(View.VISIBLE);
            tv_tishi_pwd.setText("\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
            input = false;
        } else if (etPwd.getText().toString().trim().length() < 6) {
            tv_tishi_pwd.setVisibility(View.VISIBLE);
            tv_tishi_pwd.setText("\u5bc6\u7801\u957f\u5ea6\u4e0d\u80fd\u5c11\u4e8e6\u4f4d");
            input = false;
        } else if (etPwd.getText().toString().trim().length() > 16) {
            tv_tishi_pwd.setVisibility(View.VISIBLE);
            tv_tishi_pwd.setText("\u5bc6\u7801\u957f\u5ea6\u4e0d\u80fd\u5927\u4e8e16\u4f4d");
            input = false;
        } else if (containsSpace(etPwd.getText().toString())) {
            tv_tishi_pwd.setVisibility(View.VISIBLE);
            tv_tishi_pwd.setText("\u767b\u5f55\u5bc6\u7801\u4e0d\u80fd\u5305\u542b\u7a7a\u683c");
            input = false;
        } else if (lacksAlphanumeric(etPwd.getText().toString())) {
            tv_tishi_pwd.setVisibility(View.VISIBLE);
            tv_tishi_pwd.setText("\u5bc6\u7801\u5fc5\u987b\u662f\u6570\u5b57\u3001\u5b57\u6bcd\u6216\u7b26\u53f7\u7ec4\u5408");
            input = false;
        } else {
            input = true;
        }
        return input;
    }

    /**
     * Looks only for the ASCII space character; tabs and other whitespace do not count.
     */
    public boolean containsSpace(String password) {
        // 检查密码是否包含空格
        return password.contains(" ");
    }

    /**
     * Returns true when the text has no ASCII letter, digit or underscore, which is what \w
     * matches by default in Java. matches() must cover the whole string, so .* sits on both sides.
     * E.g. "%%%%%%" returns true and "%%a%%%" returns false.
     */
    public boolean lacksAlphanumeric(String str) {
        String regex = ".*\\w.*"; // 正则表达式：任意位置出现一个字母、数字或下划线即可
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return !matcher.matches(); // 如果不匹配，则说明缺少字母、数字或下划线
    }


    /**
     * Runs on every change to the username. Any non-blank value hides the phone hint and clears
     * the password, so typing a name or picking one from the list always empties the password
     * field.
     */
    TextWatcher userNameWatcher = new TextWatcher() {
        private CharSequence previousText;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // 在字符改变前保存旧的输入内容
            previousText = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (etUser.getText().toString().trim().length() != 0) {
                tv_tishi_phone.setVisibility(View.INVISIBLE);
                // Also runs when initData or onItemClick sets the text from code.
                etPwd.setText("");
            }
            if (savedUsername != null && !etUser.getText().toString().trim().equals(savedUsername)) {
                etPwd.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Hides the password hint as soon as the password field holds a non-blank value.
     */
    TextWatcher pwdWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (etPwd.getText().toString().trim().length() != 0) {
                tv_tishi_pwd.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * The display options show the default head image while loading, for an empty URI and on
     * failure, and cache in memory and on disk. RGB_565 uses 2 bytes per pixel instead of the 4 of
     * ARGB_8888. The URL is IMAGE_URL plus the head image path plus "?token=" and the stored
     * token. The path comes from preferences, or from BaseApplication.headImage when preferences
     * hold none.
     */
    public void loadAvatar(CircleImageView iv_head) {
        DisplayImageOptions option = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_loginhead)
                .showImageForEmptyUri(R.mipmap.ic_loginhead)
                .showImageOnFail(R.mipmap.ic_loginhead)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this.getApplicationContext()));    //UniversalImageLoader初始化
        if (SharedPrefsUtil.getInstance(this).getHeadImage() != null)
            imageLoader.displayImage(ApiConstants.IMAGE_URL + SharedPrefsUtil.getInstance(this.getApplicationContext()).getHeadImage() + "?token=" + SharedPrefsUtil.getInstance(LoginActivity.this).getToken(), iv_head, option);
        else
            imageLoader.displayImage(ApiConstants.IMAGE_URL + BaseApplication.headImage + "?token=" + SharedPrefsUtil.getInstance(LoginActivity.this).getToken(), iv_head, option);
    }


    /**
     * ButterKnife routes the show/hide password, forgot password, login and register clicks here.
     * The two password cases swap the transformation method and the icons, then put the cursor
     * back at the end of the text.
     */
    @OnClick({R.id.ic_showpwd, R.id.ic_hidepwd, R.id.tv_login, R.id.forget_pwd, R.id.layout_reg})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.ic_showpwd:
                //显示密码
                etPwd.setTransformationMethod(HideReturnsTransformationMethod
                        .getInstance());
                icShowPwd.setVisibility(View.GONE);
                icHidePwd.setVisibility(View.VISIBLE);
                etPwd.setSelection(etPwd.getText().toString().length());
                break;
            case R.id.ic_hidepwd:
                //隐藏密码
                etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                icHidePwd.setVisibility(View.GONE);
                icShowPwd.setVisibility(View.VISIBLE);
                etPwd.setSelection(etPwd.getText().toString().length());
                break;
            case R.id.forget_pwd:
                //忘记密码
                Intent intent_forget = new Intent(LoginActivity.this, ChangePwdActivity1.class);
                startActivity(intent_forget);
                break;
            case R.id.tv_login:
                //登录操作
                if (NetworkUtil.getInstance(LoginActivity.this).isNetworkAvailable()) {
                    // The major release is the first dot-separated part of the version, e.g.
                    // "7.1.2" gives 7 and "6.0" gives 6. From 6 on, the runtime permission path is
                    // used; below that, login runs straight after validation.
                    int releaseMajor = Integer.parseInt(android.os.Build.VERSION.RELEASE.split("\\.")[0]);
                    if (releaseMajor >= 6) {
                        attemptLogin();
                    } else {
                        boolean ispass = validateInput();
                        if (ispass) {
                            loadingDialog.show();
                            login(this, etUser.getText().toString(), etPwd.getText().toString(), nameLogs);
                        }
                    }
                } else {
                    // With no network, no validation or request happens.
                    Toast.makeText(LoginActivity.this, "\u65e0\u7f51\u7edc\u8fde\u63a5\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e\uff01", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.layout_reg:
                //注册操作
                Intent intent_reg = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent_reg);
                break;
        }
    }


    /**
     * 下拉按钮点击事件
     *
     * @param view 点击事件所用的view
     */
    public void onDownArrowClicked(View view) {
        //当历史用户名集合为null时，显示向下箭头
        if (historyUsernames == null) {
            mArrow.setImageResource(R.mipmap.arrow_down);
        } else if (historyUsernames.size() == 0) {  //当历史用户名集合为空时，不做处理
            // An empty history list opens nothing and leaves the arrow as it is.
            return;
        } else {  //否则，显示弹出列表
            mArrow.setImageResource(R.mipmap.arrow_up);
            showAccountPopup();
        }

    }

    /**
     * 展示已保存登录用户列表
     * 只在下拉按钮点击时调用
     */
    private void showAccountPopup() {
        //input_selectlist布局
        View popupView = inflater.inflate(R.layout.input_selectlist, null);

        // The inner RelativeLayout, not the inflated root, becomes the popup content; the root was
        // inflated with no parent.
        RelativeLayout listPopLayout = (RelativeLayout) popupView.findViewById(R.id.input_select_listlayout);
        ListView list = (ListView) popupView.findViewById(R.id.input_select_list);

        //listview选项不显示分割线
        list.setDividerHeight(0);

        //构造listview adapter，自定义adapter类，用于自定义listview样式和接口
        UserNameListAdapter popListAdapter = new UserNameListAdapter(this, historyUsernames);
        //设置接口
        popListAdapter.setOnItemClickListener(this);
        // Item and delete clicks from the adapter come back to onItemClick and onDeleteItem on
        // this activity.
        popListAdapter.setOnDeleteListener(this);
        list.setAdapter(popListAdapter);

        //构造popupwindow，listPopLayout代表显示的内容，mInputLayout.getMeasuredWidth()取得控件本身的宽度，
        // ViewGroup.LayoutParams.WRAP_CONTENT表示根据弹出内容自适应高度
        popupWindow = new PopupWindow(listPopLayout,
                mInputLayout.getMeasuredWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置popupwindow背景
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.mipmap.bg_input_bottom_normal));
        //设置点击外部自动消失
        popupWindow.setOutsideTouchable(true);
        //设置可获取焦点
        popupWindow.setFocusable(true);
        //添加pop窗口关闭事件
        popupWindow.setOnDismissListener(this);
        //设置相对位置
        popupWindow.showAsDropDown(mInputLayout, 0, 0);
        // The arrow points up while the popup is open; onDismiss turns it back down.
        mArrow.setImageResource(R.mipmap.arrow_up);

    }

    /**
     * listview 删除按钮点击事件
     *
     * @param position 当前点击列表位置
     */
    @Override
    public void onDeleteItem(int position) {
        // Dismissing first also runs onDismiss, which resets the arrow. If the removed name is in
        // the field, the field shows the new first entry or becomes empty, e.g. deleting a from
        // [a, b] while a is shown leaves b. Only the in-memory list changes here.
        popupWindow.dismiss();

        String username = historyUsernames.remove(position);
        if (etUser.getText().toString().equals(username)) {
            etUser.setText(historyUsernames.size() != 0 ? "" + historyUsernames.get(0) : "");
        }

        Toast.makeText(this, "\u5220\u9664\u7528\u6237\u540d\u6210\u529f", Toast.LENGTH_SHORT).show();
    }

    /**
     * listview选项点击事件
     *
     * @param position 当前点击列表位置
     */
    @Override
    public void onItemClick(int position) {
        popupWindow.dismiss();
        // Setting the text runs userNameWatcher, which clears the password.
        etUser.setText("" + historyUsernames.get(position));
    }

    /**
     * popupwindow关闭事件
     */
    @Override
    public void onDismiss() {
        // Runs for every dismissal, whether from an outside tap or from a dismiss call in the
        // handlers above.
        mArrow.setImageResource(R.mipmap.arrow_down);
    }


    /**
     * 连续两次按退出键及退出应用程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses more than 2000 ms apart only show a hint and record the time. A second
        // press within 2000 ms starts the home screen instead of finishing this activity, e.g.
        // presses at 10000 and 11500 ms go home, while 10000 and 12500 ms show the hint again.
        // Returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - firstTime > 2000) {
                Toast.makeText(this, "\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created in initData and shared by the login paths and the login callbacks.
     */
    Dialog loadingDialog;
}
