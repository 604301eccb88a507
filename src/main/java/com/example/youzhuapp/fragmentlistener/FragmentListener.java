/*
 * Lets other code ask MainActivity to show a fragment by tag.
 */
package com.example.youzhuapp.fragmentlistener;

public interface FragmentListener {
	void commitAllowingStateLossByTag(FragmentEnum tag);
}
