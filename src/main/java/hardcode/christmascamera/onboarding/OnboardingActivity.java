package hardcode.christmascamera.onboarding;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import hardcode.christmascamera.R;

/**
 * Tutorial shown on the first start: how the app is used; the close button ends it.
 */
public class OnboardingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        findViewById(R.id.btn_close).setOnClickListener(v -> finish());
    }
}
