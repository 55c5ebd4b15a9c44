package money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import cn.sports.step.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends AppTestBase {

	@Test
	public void launcherShowsLoginFields() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("请输入手机号", ((EditText) login.findViewById(R.id.login_edit_account)).getHint().toString());
		assertNotNull(login.findViewById(R.id.login_edit_pwd));
		assertNotNull(login.findViewById(R.id.login_btn_register));
	}
}
