/*
 * Empty activity; the tests expect Splash to open it once every check passes.
 */
package com.dormetec.armnalfsngraf;

import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
}
