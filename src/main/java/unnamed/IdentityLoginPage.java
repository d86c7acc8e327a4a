/*
 * Username and password login page. It builds its form into a parent view and checks both fields
 * on submit. It then fetches the user's roles over HTTP, with the URL-encoded username appended to
 * the endpoint. One returned role logs in at once, using that role's id as the name; several roles
 * open a dialog list whose row clicks log in with the chosen role; an empty reply shows a toast.
 * Each clear button is visible only while its field is focused or just edited and is not empty.
 * createView must run before any click, focus or text handler, because every view field is looked
 * up there.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.Header;
import org.json.JSONArray;

public class IdentityLoginPage extends AuthPage implements View.OnClickListener ,
        View.OnFocusChangeListener {

    private Button submitButton;        //登录
    private Button resetButton;         //重置
    private Button cancelButton;    //dialog上的取消按钮

    private TextView usernameView;      //输入框
    private TextView passwordView;      //输入框
    private TextView usernameClearView; //清空用户名
    private TextView passwordClearView; //清空密码
    private TextView findPasswordView; //找回密码

    private InputMethodManager inputMethodManager = null;

    /**
     * Read each time a login is built, so a subclass can set it in its constructor, as the CAS
     * page does.
     */
    protected LoginType loginType = LoginType.USERNAME;

    public IdentityLoginPage(AccountHelper accountHelper, int resourceId) {
        super(accountHelper, resourceId);
    }

    /**
     * 内容视图，输入用户名、密码
     *
     * @param context
     * @param savedInstanceState
     * @param parent
     */
    @Override
    public void createView(Context context, Bundle savedInstanceState, ViewGroup parent) {
        super.createView(context, savedInstanceState, parent);
        // Inflated with no root and then added explicitly, so the view's layout params come from
        // the parent's addView.
        View view = LayoutInflater.from(context).inflate(getLayoutResId(), null);
        parent.addView(view);

        usernameView = (TextView) view.findViewById(ResIds.IdRes.identity_username);
        passwordView = (TextView) view.findViewById(ResIds.IdRes.identity_password);

        usernameClearView = (TextView) view.findViewById(ResIds.IdRes.identity_username_clear);
        passwordClearView = (TextView) view.findViewById(ResIds.IdRes.identity_password_clear);

        submitButton = (Button) view.findViewById(ResIds.IdRes.identity_submit);
        resetButton = (Button) view.findViewById(ResIds.IdRes.identity_reset);
        findPasswordView=(TextView) view.findViewById(ResIds.IdRes.findPswTxt);
        // Underlining the paint makes the find-password text look like a link; its click opens a
        // URL.
        findPasswordView.getPaint().setUnderlineText(true);

        findPasswordView.setOnClickListener(this);
        usernameClearView.setOnClickListener(this);
        passwordClearView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        usernameView.setOnFocusChangeListener(this);
        passwordView.setOnFocusChangeListener(this);

        // Each text edit reuses the focus handler with hasFocus true. The clear button therefore
        // appears as soon as text is typed and hides when the field is emptied, including by
        // setText("") from reset.
        usernameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                IdentityLoginPage.this.onFocusChange(usernameView, true);
            }
        });
        passwordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                IdentityLoginPage.this.onFocusChange(passwordView, true);
            }
        });

        // Used only by submitLogin, to hide the keyboard.
        inputMethodManager = (InputMethodManager) usernameView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // Only the username is restored from saved state; the password field always starts empty.
        if (savedInstanceState != null) {
            String username = savedInstanceState.getString("EXTRA_USERNAME");
            usernameView.setText(username);
        }
    }

    @Override
    public void onClick(View view) {
        // The page listens to the form views and to the dialog's cancel button, so one handler
        // dispatches on the view id.
        if (view.getId() == ResIds.IdRes.identity_submit) {
            submitLogin();
        } else if (view.getId() == ResIds.IdRes.identity_username_clear) {
            usernameView.setText("");
            usernameClearView.setVisibility(View.GONE);
        } else if (view.getId() == ResIds.IdRes.identity_password_clear) {
            passwordView.setText("");
            passwordClearView.setVisibility(View.GONE);
        } else if (view.getId() == ResIds.IdRes.identity_reset) {
            reset();
        } else if (view.getId() == ResIds.IdRes.identity_btn_cancel) {
            // choiceDialog is set by showRoleChoice, and its cancel button exists only after that
            // dialog was shown.
            choiceDialog.dismiss();
        } else if (view.getId() == ResIds.IdRes.findPswTxt) {
            ActivityLauncher.getInstance(context).openUrl(context,context.getResources().getString(ResIds.StringRes.find_psw_url));
        }
    }

    //HTTP请求，获取角色
    private void requestRoles(String username) {
        // The role endpoint comes from a string resource and the username is URL-encoded onto its
        // end, so "a b" is sent as "a%20b".
        HttpClient.getInstance().get(context.getResources().getString(ResIds.StringRes.get_roles_url) + Uri.encode(username),new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
                super.onSuccess(statusCode, headers, response);
                if(response != null && response.length() > 0) {
                    JsonMapper jsonMapper = new JsonMapper();
                    //解析JSON结果，获取角色
                    List<RoleItem> roles = jsonMapper.fromJson(response.toString(), new TypeToken<List<RoleItem>>() { }.getType());
                    // A one-element array logs in directly; two or more roles go to the chooser
                    // dialog.
                    if (roles.size() == 1) {              //只有一个角色，直接登录，不弹出选择框
                        //登录信息
                        LoginInfo loginInfo = new LoginInfo();
                        // The role id, not the typed username, becomes the login name. The
                        // password is read from the field when the reply arrives, not when submit
                        // was pressed.
                        loginInfo.setName(roles.get(0).getRole_id());
                        loginInfo.setValue(passwordView.getText().toString());
                        loginInfo.setType(loginType);
                        //提交登录信息
                        accountHelper.login(context, loginInfo);
                    } else {                             //不只有一个角色
                        showRoleChoice(roles);
                    }
                }
                else
                    ToastUtil.show(context, ResIds.StringRes.identity_choice);
            }
        });
    }

    /**
     * Replaced on every role reply that lists several roles; the cancel button and each row click
     * dismiss whichever dialog this field holds at that moment.
     */
    Dialog choiceDialog;  //选择角色弹出框

    private void showRoleChoice(List<RoleItem> roles) {
        choiceDialog = new Dialog(context, ResIds.StyleRes.MyDialogStyle2);
        View dialogView = LayoutInflater.from(context).inflate(ResIds.LayoutRes.identity_choice, null);
        cancelButton = (Button) dialogView.findViewById(ResIds.IdRes.identity_btn_cancel);
        cancelButton.setOnClickListener(this);
        choiceDialog.setContentView(dialogView);
        // Found through the dialog, which works only after setContentView.
        ListView listView = (ListView) choiceDialog.findViewById(ResIds.IdRes.identity_list);
        listView.setAdapter(new RoleAdapter(roles));
        // Touching outside or pressing back dismisses the chooser without logging in.
        choiceDialog.setCanceledOnTouchOutside(true);
        choiceDialog.setCancelable(true);
        choiceDialog.show();
    }

    /**
     * Lists the roles from one reply; each row shows a role and logs in with it when clicked.
     */
    class RoleAdapter extends BaseAdapter {
        private List<RoleItem> roles;

        public RoleAdapter(List<RoleItem> roles) {
            this.roles = roles;
        }

        @Override
        public int getCount() {
            return roles.size();
        }

        @Override
        public Object getItem(int position) {
            return roles.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id; roles carry no other id here.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            ViewHolder viewHolder;
            // View-holder reuse: a recycled row keeps its holder in the tag, so the text view is
            // looked up only once per row.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(ResIds.LayoutRes.identity_item, null);

                viewHolder.itemText = (TextView) convertView.findViewById(ResIds.IdRes.item_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // The row text is the role type, three spaces, then the role id in parentheses, for
            // example "student   (1001)".
            viewHolder.itemText.setText(roles.get(position).getRole_type() + "   (" + roles.get(position).getRole_id() + ")");

            // A new listener is set on every bind, so a recycled row logs in with the role at its
            // current position, not the role it first showed.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    choiceDialog.dismiss(); //对话框消失
                    //登录信息
                    LoginInfo loginInfo = new LoginInfo();
                    loginInfo.setName(roles.get(position).getRole_id());
                    loginInfo.setValue(passwordView.getText().toString());
                    loginInfo.setType(loginType);
                    //提交登录信息
                    accountHelper.login(context, loginInfo);
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView itemText;
        }
    }

    //点击登录后，验证
    private void submitLogin() {
        // The keyboard is hidden first, so it goes away whether or not the request is sent.
        inputMethodManager.hideSoftInputFromWindow(usernameView.getWindowToken(), 0);
        // Blank means empty or whitespace only, so "   " counts as missing. The username is
        // checked first, so at most one toast appears.
        if (StringUtils.isBlank(usernameView.getText().toString()))
            ToastUtil.show(context, ResIds.StringRes.identity_username_hint);
        else if (StringUtils.isBlank(passwordView.getText().toString()))
            ToastUtil.show(context, ResIds.StringRes.identity_password_hint);
        else {
            // The username text is sent as typed, without trimming.
            requestRoles(usernameView.getText().toString());             //获取角色列表
        }
    }

    /**
     * Clearing both fields also fires their text watchers, which hide both clear buttons.
     */
    private void reset() {
        usernameView.setText("");
        passwordView.setText("");
    }

    @Override
    public LoginType getLoginType() {
        return loginType;
    }

    @Override
    public void onSessionClear() {
    }

    /**
     * 输入框获得焦点且有内容时显示clear按钮
     * @param v
     * @param hasFocus
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Also called by the text watchers with hasFocus true, whatever the real focus is. Losing
        // focus always hides that field's clear button.
        if (v.getId() == ResIds.IdRes.identity_username) {
            if (hasFocus) {
                if (TextUtils.isEmpty(usernameView.getText()))
                    usernameClearView.setVisibility(View.GONE);
                else
                    usernameClearView.setVisibility(View.VISIBLE);
            } else {
                usernameClearView.setVisibility(View.GONE);
            }
        } else if (v.getId() == ResIds.IdRes.identity_password) {
            if (hasFocus) {
                if (TextUtils.isEmpty(passwordView.getText()))
                    passwordClearView.setVisibility(View.GONE);
                else
                    passwordClearView.setVisibility(View.VISIBLE);
            } else {
                passwordClearView.setVisibility(View.GONE);
            }
        }
    }
}
