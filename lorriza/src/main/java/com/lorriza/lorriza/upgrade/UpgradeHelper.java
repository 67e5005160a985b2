package com.lorriza.lorriza.upgrade;

public class UpgradeHelper {
}
