/*
 * Empty class with no fields or methods.
 */
package com.solvovio.teacher.bean;

public class EventBean {
}
