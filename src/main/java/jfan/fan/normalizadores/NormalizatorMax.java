package jfan.fan.normalizadores;

import java.util.ArrayList;

import jfan.fan.padroes.IPadrao;

/**
 * Divides each characteristic by its maximum and clamps the result to [0,1]. max is static, so
 * every instance shares it, and any constructor or setter replaces it for all of them.
 */
public class NormalizatorMax implements INormalizator,Runnable{

	//variaveis para normalizar utilizando uma thread diferente para cada caracteristica;
	private static double [] max = null;
	private int caracEscolhida;
	private ArrayList<IPadrao> conjuntoArmazenado;
	
	public NormalizatorMax(){}
	
	public NormalizatorMax(NormalizatorConfiguration cfg){
		max = cfg.getMaximos();
	}
	
	public void normalizar(ArrayList<IPadrao> padroes) {
		for(IPadrao p : padroes){
			this.normalizar(p);
		}
		
	}
	public void normalizar(ArrayList<IPadrao> padroes, int caracteristica) {
		for(IPadrao p : padroes){
			this.normalizar(p,caracteristica);
		}
		
	}

	public void normalizar(IPadrao p) {
		// Runs from 1 through getQuantasCaracteristicas inclusive, because indices are 1-based.
		for(int i =1 ; i <= p.getQuantasCaracteristicas(); i++){
			normalizar(p,i);
		}
		
	}

	public void normalizar(IPadrao p, int caracteristica) {
		double caracNorm = p.getCaracteristica(caracteristica);
		// Example: 30 with max 120 gives 0.25, and 150 is clamped to 1.0.
		caracNorm = caracNorm /this.max[caracteristica-1];
		if (caracNorm > 1.0d) caracNorm = 1.0d;
		if(caracNorm < 0d ) caracNorm = 0;
		p.setCaracteristicaNormalizada(caracteristica, caracNorm);
	}

	public void normalizarThreaded(ArrayList<IPadrao> padroes) {
		// An empty list returns at once. The count comes from the first pattern, so every pattern
		// needs at least that many characteristics.
		if (padroes.size()<=0)return;
		int quantCarac = padroes.get(0).getQuantasCaracteristicas();
		Thread [] threads = new Thread[quantCarac];
		// Starts one thread per characteristic. All threads share the list, but each writes only
		// its own characteristic.
		for(int i=1; i<=quantCarac;i++){
			NormalizatorMax nm = new NormalizatorMax();
			nm.conjuntoArmazenado= padroes;
			nm.caracEscolhida = i;
			nm.setValoresMaximosCaracteristicas(this.max);
			threads[i-1] = new Thread(nm);
			threads[i-1].start();
		}
		
		// Polls every 100 ms until no thread is alive. An interrupt is printed and polling goes
		// on.
		while(true){


			try
			{
				Thread.sleep(100);
			}catch(InterruptedException e){e.printStackTrace();}

			//verifiquei se todas as threads morreram;
			boolean loop = false;
			for(Thread t: threads){
				loop = loop || t.isAlive();
			}
			if (!loop) break;

		}

	}

	public void setValorMaximoCaracteristica(int caracteristica, double valor) {
		this.max = this.setValorCaracteristica(caracteristica, valor, this.max);
		
	}

	public void setValorMedioCaracteristica(int caracteristica, double valor) {
		// Não utilizado
		
	}

	public void setValorMinimoCaracteristica(int caracteristica, double valor) {
		// Não Utilizado
		
	}
	
	public void setValoresMaximosCaracteristicas(double [] caracteristicas){
		this.max = caracteristicas;
	}
	
	public void setValoresMediasCaracteristicas(double [] caracteristicas){
		// nao utilizado
	}
	
	public void setValoresMinimosCaracteristicas(double [] caracteristicas){
		// nao utilizado
	}
	
	// returns the array with the value of the characteristic (1-based index) set
	static double[] setValorCaracteristica(int caracteristica,double valor, double[] array){
		if (array != null){
			if (array.length < caracteristica){
				/**
				 * if the array size is smaller than the index of the characteristics then it add the parameter and recreates the array.
				 */
				ArrayList<Double> dtemp = new ArrayList<Double>(caracteristica);
				for(Double d :array){
					dtemp.add(d);
				}
				for(int i=dtemp.size(); i<caracteristica-1; i++){
					dtemp.add(0.0);
				}
				dtemp.add(caracteristica -1, valor);
				//recreate the array;
				array = new double[dtemp.size()];
				for(int i = 0; i< array.length; i++){
					array[i]= dtemp.get(i);
				}
			}else{
				/*
				 * array has not null values and the index is inside the array limits, so the parameters replaces the current value of characterictics.
				 * */
				ArrayList<Double> dtemp = new ArrayList<Double>(caracteristica);
				for(Double d :array){
					dtemp.add(d);
				}
				if (dtemp.get(caracteristica-1)== null)
				{
					dtemp.add(caracteristica-1,valor);
				}
				else
				{
					dtemp.set(caracteristica-1, valor);
				}
				//recreate array
				array = new double[dtemp.size()];
				for(int i = 0; i< array.length; i++){
					array[i] = dtemp.get(i);
				}
			}
		}else
		{
			array = new double [caracteristica];
			if (caracteristica > 0) array[caracteristica-1] = valor;
		}
		return array;
	}

	/**
	 * Thread body for normalizarThreaded: normalizes one characteristic across the stored list.
	 */
	public void run() {
		this.normalizar(conjuntoArmazenado,caracEscolhida);
	}

}
