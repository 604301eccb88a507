// Stand-in for the IM SDK's contact model; the app only names it.
package com.alibaba.mobileim.lib.model.contact;

public class Contact {
}
