/*
 * Declares an activity with no members, relying only on what SwipeBackActivity provides.
 */
package com.ixnoria.up.now.live.ui.activity;

public class AddressActivity extends SwipeBackActivity{

}
