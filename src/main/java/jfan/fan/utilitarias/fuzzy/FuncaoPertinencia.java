/*
 * Static fuzzy membership functions, one nested class per shape. Each function maps a value to a
 * degree computed only from its arguments, with no shared state.
 */
package jfan.fan.utilitarias.fuzzy;

public class FuncaoPertinencia
{
	public static class Triangular
	{
		/**
		 * The set is zero outside [inicio, fim), rises to 1 at centro and falls back to 0. With 0,
		 * 2, 4 as inicio, centro and fim, both 1 and 3 give 0.5.
		 */
		public static double calcularPertinencia(double valor, double inicio, double centro, double fim)
		{
			if (valor < inicio || fim <= valor)
				return 0.0;
			else if (inicio <= valor && valor < centro)
				return (valor - inicio) / (centro - inicio);
			else
				return (fim - valor) / (fim - centro);
		}

		public static double calcularPertinencia(double valor, double centro, int raioDecomposicao)
		{
			// Widening the radius by one keeps the points at distance raio non-zero: with raio 3
			// they get 1/4. The float cast rounds the result to float precision.
			raioDecomposicao++;
			if (valor < centro)
				return (float) (valor + raioDecomposicao - centro) / raioDecomposicao;
			else
				return (float) (-valor + raioDecomposicao + centro) / raioDecomposicao;
		}
	}

	public static class Trapezoidal
	{
		/**
		 * The degree is 1 on [canto1, canto2) and linear on both flanks. With 0, 1, 3, 4 as the
		 * four corners, both 0.5 and 3.5 give 0.5.
		 */
		public static double calcularPertinencia(double valor, double inicio, double canto1, double canto2, double fim)
		{
			if (valor < inicio || fim <= valor)
				return 0.0;
			else if (canto1 <= valor && valor < canto2)
				return 1.0;
			else if (inicio <= valor && valor < canto1)
				return (valor - inicio) / (canto1 - inicio);
			else
				return (fim - valor) / (fim - canto2);
		}
	}

	public static class Gaussiana
	{
		public static double calcularPertinencia(double valor, double centro, double largura)
		{
			return Math.exp(-0.5 * Math.pow((valor - centro) / largura, 2));
		}
	}

	public static class Sino
	{
		public static double calcularPertinencia(double valor, double centro, double largura, double declive)
				throws Exception
		{
			// A zero width would divide by zero in the formula below.
			if (largura == 0)
				throw new Exception("O valor de largura da fun\ufffd\ufffdo de pertin\ufffdncia sino n\ufffdo pode ser 0.");

			return 1 / (1 + Math.pow(Math.abs((valor - centro) / largura), 2 * declive));
		}
	}

	public static class Senoidal
	{
		public static double calcularPertinencia(double valor, double centro, double declive)
		{
			return 1 / (1 + Math.exp(-declive * (valor - centro)));
		}
	}

	public static class SimetricaFechada
	{
		public static double calcularPertinencia(double valor, double centro1, double declive1, double centro2,
				double declive2)
		{
			// When the slopes have opposite signs the result is the product of two sigmoids.
			// Otherwise it is sigmoid1 − sigmoid2, written over a common denominator.
			if (declive1 < 0 && 0 <= declive2 || declive1 >= 0 && 0 > declive2)
				return 1 / ((1 + Math.exp(-declive1 * (valor - centro1))) * (1 + Math.exp(-declive2 * (valor - centro2))));
			else
				return (1 + Math.exp(-declive2 * (valor - centro2)) - (1 + Math.exp(-declive1 * (valor - centro1))))
						/ ((1 + Math.exp(-declive1 * (valor - centro1))) * (1 + Math.exp(-declive2 * (valor - centro2))));
		}
	}
}
