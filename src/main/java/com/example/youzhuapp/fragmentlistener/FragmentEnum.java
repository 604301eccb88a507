/*
 * Fragment tags for MainActivity; each constant's name() is the tag string.
 */
package com.example.youzhuapp.fragmentlistener;

public enum FragmentEnum {
	my
}
