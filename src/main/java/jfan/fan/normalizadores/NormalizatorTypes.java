package jfan.fan.normalizadores;

/**
 * toString, the constant's name, is what PersistorDados writes into a network file.
 */
public enum NormalizatorTypes {
	NormalizatorMax, NormalizatorMaxMin, NormalizatorMaxMean
}
