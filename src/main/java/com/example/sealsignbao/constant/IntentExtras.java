/*
 * Constants only: a key for the sign-type extra and one value that extra can carry.
 */
package com.example.sealsignbao.constant;

/**
 * Intent extra keys and values shared between screens.
 */
public class IntentExtras {
    public static final String EXTRA_SIGN_TYPE = "sign_type";
    public static final String SIGN_TYPE_RUN_ONCE = "run_once";
}
