// Stand-in for the franmontiel PersistentCookieJar library: keeps cookies in SharedPreferences.
package com.franmontiel.persistentcookiejar.persistence;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.*;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import java.io.Serializable;

public class SharedPrefsCookiePersistor {
}
