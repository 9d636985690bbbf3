/*
 * Declares only an empty class with no base type or members.
 */
package com.example.teyi_bt_app.NBdevices

class N95S31B_NB
