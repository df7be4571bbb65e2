/*
 * Empty activity that adds nothing to what MyActivity provides.
 */
package com.ralrovo.secondversion.activity;

import com.ralrovo.smallpig.base.MyActivity;

public class PublishActivity extends MyActivity {
}
