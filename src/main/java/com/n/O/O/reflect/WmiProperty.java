package com.n.O.O.reflect;

/** The columns of the WMI computer system query. */
enum WmiProperty {
  Manufacturer, Model
}
