/*
 * A two-step screen that returns a chosen password to its caller. It first shows the terms of use
 * from assets with an accept button, then swaps to the password form within the same activity.
 * Continue requires a non-empty password that matches the repeat field. It then returns the
 * password as the "result" extra with RESULT_OK and finishes; otherwise a toast explains the
 * problem.
 */
package com.sellevo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class PasswordSetup extends Activity implements View.OnClickListener {
	Button m_accept, m_weiter;
	EditText m_password, m_passwordrepeat;
	WebView m_nutzung;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accept);
		// force portrait orientation
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		m_nutzung = (WebView) findViewById(R.id.nutzungwebview);
		m_nutzung.loadUrl("file:///android_asset/nutzungsbedingungen.html");

		m_accept = (Button) findViewById(R.id.buttonaccept);

		m_accept.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v.equals(m_accept)) {
			// The layout is replaced in place, and m_weiter exists only from here on, so the
			// second branch below can be reached only after accepting.
			setContentView(R.layout.createpassword);

			m_weiter = (Button) findViewById(R.id.weiterbutton);
			m_weiter.setOnClickListener(this);
			m_password = (EditText) findViewById(R.id.password);
			m_passwordrepeat = (EditText) findViewById(R.id.passwordrepeat);

		} else if (v.equals(m_weiter)) {
			// Only the first field is checked for emptiness; an empty repeat field fails the match
			// check instead.
			if (!(m_password.getText().toString().equals(""))) {
				if (m_password.getText().toString()
						.equals(m_passwordrepeat.getText().toString())) {

					Intent returnIntent = new Intent();
					returnIntent.putExtra("result", m_password.getText()
							.toString());
					setResult(RESULT_OK, returnIntent);
					finish();
				} else {
					Toast toast = Toast.makeText(getApplicationContext(),
							"Die eingegebenen Passwörter stimmen nicht überein!",
							Toast.LENGTH_SHORT);
					toast.show();
				}
			} else {
				Toast toast = Toast.makeText(getApplicationContext(),
						"Bitte füllen Sie alle Felder aus!", Toast.LENGTH_SHORT);
				toast.show();
			}
		}

	}

	/**
	 * With an empty body, back does nothing, so this screen closes only through a valid password
	 * entry.
	 */
	@Override
	// overrides the "back" button functionality
	public void onBackPressed() {

	}
}
