package mig.my.photoview;

public final class R {}
