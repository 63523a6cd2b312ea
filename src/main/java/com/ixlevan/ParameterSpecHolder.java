package com.ixlevan;

/*
    Marker interface; it declares no members beyond those of AlgorithmParams.
*/
public interface ParameterSpecHolder extends AlgorithmParams { }
