/* Stand-in for the host platform. */
package kd.bos.form;

public enum ShowType { MainNewTabPage, Modal }
