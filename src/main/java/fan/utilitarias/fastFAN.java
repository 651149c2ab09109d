/*
 * Trains and evaluates a fuzzy classifier that assigns each pattern of n_entr numeric inputs to
 * one of n_neur classes. fanInit loads training and test rows from files whose fields are split on
 * two spaces. It scales each input by its training maximum to a position from 0 to max_range-1,
 * then precomputes triangular memberships for a window of 2*d+1 bins around each position. Each
 * class keeps one histogram of bins per input in c1: cromo runs a training pass that randomly
 * strengthens the true class and weakens a wrongly winning class, and cromot scores the test set,
 * builds a confusion matrix and saves the best networks so far. Both passes share the counters,
 * matrices and score fields, so fanInit must succeed first, and the public results always come
 * from the last pass run.
 */
package fan.utilitarias;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Random;

public class fastFAN {
	/**
	 * Raw rows: columns 0 to n_entr-1 hold the inputs and column n_entr holds the 1-based class
	 * label read from the file.
	 */
	public  double test[][];
	public  double trainning[][];
	/**
	 * Each input's position on the 0 to max_range-1 scale, as computed by normalizarPadroes.
	 */
	public  double testNorm[][];
	public  double trainningNorm[][];
	/**
	 * For each pattern and input, the triangular membership of each of the 2*d+1 window bins
	 * around the position, indexed from the leftmost bin.
	 */
	public  double testConjDifuso[][][];
	public  double trainningConjDifuso[][][];
	/**
	 * One membership total per pattern, filled by calcularConjuntosDifusos and used as a divisor
	 * in tests.
	 */
	public  double testSomaConjDifuso[];
	public  double trainningSomaConjDifuso[];
	
	
	 private String messageStatus;
	
	 /**
	  * Array bounds: MAX_CLA limits classes, MAX_CAR limits inputs and MAX_PAD limits rows per
	  * file. MAX_RAN must exceed max_range because c1 uses index max_range as a total slot.
	  */
	 public static int MAX_CLA = 7;  //N Neuronas
	 public static int MAX_RAN = 110; //Range
	 public static int MAX_CAR = 3; //Entrdas
	 public static int MAX_PAD = 10000;
	 
    private int n_entr;												// N Entradas
    private int n_neur;                                            // N Neuronas
    private int n_pad;												// N Padrões 
    private int n_pad_treino;										// N Padrões de treinamento
    /**
     * Number of histogram bins per input; positions are scaled into 0..max_range-1.
     */
    private int max_range;                                        // range 
    /**
     * Half-width of the membership window for each input; a value of 6 gives 13 bins.
     */
    private int d[];
    /**
     * Per-input maxima from the training file, with their sum stored after them at index n_entr.
     */
    private double nx[];
    /**
     * Per-class value, drawn from 500 to 1000, that sets how often unstore weakens that class;
     * higher values make weakening rarer.
     */
    private double peso_neu[];
    /**
     * c1[class][input][bin] accumulates evidence per bin, and c1[class][input][max_range] holds
     * the running total that tests divides by.
     */
    private double c1[][][];
    /**
     * Per-class tallies for one pass: true labels, predicted classes, hits by true class and
     * misses by predicted class.
     */
    private int classe_real[];                                        
    private int classe_fan[];                                        
    private int classe_certo[];                                        
    private int classe_erro[]; 
    /**
     * Winning-margin ratio above which a hit or miss counts as clear rather than marginal.
     */
    private double max_sem; 
    /**
     * Best scores that cromot has seen so far; beating one of them saves the network.
     */
    public double minval_max;
    public double minval_old;
    public double s_harm;
    public double max_tot;

    

    private Random rand;

    private String fileTreino;
    private String fileTeste;
    /**
     * Percent threshold: a training pattern updates the network only when random(100) exceeds it,
     * so 45 gives 55 chances in 101.
     */
    private int m_aprendizagem;

    /**
     * Confusion matrix from the last cromot, stored as counts and as fractions of each true-class
     * row.
     */
    public double m_vMatconf[][];
    public double m_pMatconf[][];
    private boolean usar_car[];
    /**
     * Lower bounds used when cromo redraws peso_neu.
     */
    private int pesos[]; 
 /**
  * Hit and miss counts and the error percentage from the last pass run.
  */
 public double m_certos;
    public double m_total;
    public double m_errados;
    public double m_taxaerrados;
   

	/**
	 * Set once normal has filled nx, so later fanInit calls keep the first training maxima.
	 */
	private boolean normalized = false;

    /**
     * Allocates every buffer at its maximum size and sets the default model: 3 inputs, 7 classes,
     * 101 bins and a window half-width of 6 for every input.
     */
    protected fastFAN()
    {
        try
        {
        	test = new  double[MAX_PAD][MAX_CAR+1];
        	trainning = new double[MAX_PAD][MAX_CAR+1];
        	testNorm = new double[MAX_PAD][MAX_CAR];
        	trainningNorm = new double[MAX_PAD][MAX_CAR ];
        	testSomaConjDifuso = new double[MAX_PAD];
        	trainningSomaConjDifuso = new double[MAX_PAD];
        	
        	c1 = new double[MAX_CLA][MAX_CAR][ MAX_RAN];
            d = new int[MAX_CAR];
            nx = new double[MAX_CAR + 1];
            usar_car = new boolean[MAX_CAR];
            peso_neu = new double[MAX_CLA];
            classe_real = new int[MAX_CLA];
            classe_fan = new int[MAX_CLA];
            classe_certo = new int[MAX_CLA];
            classe_erro = new int[ MAX_CLA];
            
            rand = new Random();
            pesos = new int[MAX_CLA];
            m_vMatconf = new double[MAX_CLA][MAX_CLA];
            m_pMatconf = new double[MAX_CLA][MAX_CLA];
        }
        catch (Exception e)
        {
            messageStatus += e.getMessage();
        }
        m_aprendizagem = 45;
        n_entr = 3;
        n_pad = 4096;
        n_neur = 7;
        max_range = 101;
        max_sem = 0.1D;
        minval_max = 0.0D;
        minval_old = 0.0D;
        s_harm = 0.0D;
        max_tot = 0.0D;
        m_certos = 0.0D;
        m_total = 0.0D;
        for (int i = 0; i < MAX_CAR; i++) {
			d[i]= 6;
		}
        for (int i = 0; i < MAX_CLA; i++) {
			pesos[i] = 500;
		}
       // The widest window sets the third dimension of the membership arrays; with every d at 6
       // that is 2*6+1 = 13 entries.
       double maiorRaio =0;
        for (int dd : d) {
			if (dd > maiorRaio)
				maiorRaio = dd;
		}
        
        
       	testConjDifuso = new double[MAX_PAD][n_entr][(int) (maiorRaio * 2) +1];
        trainningConjDifuso  = new double[MAX_PAD][n_entr][ (int) (maiorRaio * 2) + 1];
        

    }

    /**
     * Returns a uniform integer from 0 to maximo inclusive, so random(100) has 101 outcomes; the
     * probability tests in this class depend on that count.
     */
    public int random(int maximo)
    {
        return rand.nextInt(maximo + 1);
    }

    /**
     * Succeeds when the training file exists and its first line can be read and split on tabs;
     * fanInit stops when it returns false.
     */
    private boolean num_car(int num_cars)
    {
        BufferedReader sr;
        try {
        	File fso = new File(fileTreino);
			if(!fso.exists()) {
				messageStatus += "Err000 - Arquivo de treinamento n\ufffdo encontrado";
				return false;
			}
			 sr = new BufferedReader(new FileReader(fileTreino));

			    String[] values;
				String line;
				line = sr.readLine();
				values = line.split("\t");
				sr.close();
				num_cars = 0;
				for (int i = 0; i < values.length && (values[i].toString() != "" || values[i].toString() != null); i++) {
					num_cars = i - 1;
				}
				return true;
			} catch (Exception e) {
				
				e.printStackTrace();
				return false;
			} 
       


    }

    /**
     * Gives the membership of x in a triangle that peaks at centro with half-width d+1. With d 6
     * and centro 50.3, x 47 gives (47+7-50.3)/7 = 0.529, and x equal to centro gives 1.
     */
    private double triang(double x, double centro, double d)
    {
        double y;
        d += 1D;
        if (x < centro)
            y = 1D / d * (x + d - centro);
        else
            y = 1D / d * ((-x + d) + centro);
        return y;
}
      /**
       * Scans a data file and keeps in nx the largest value of each input column, skipping field 0
       * of each split row. The first row seeds the maxima, and reading stops at end of file or at
       * an empty line.
       */
      private boolean normal(String file)
      {
    	  BufferedReader sr = null;
    	  
	

	
	        int j;
	        String line;
	        try
	        {
	        	File fso = new File(file);
	        	if(!fso.exists()) {
	        		return false;
	        	}
				 sr = new BufferedReader(new FileReader(file));
	             for (j = 0; j < n_entr; j++)
	                 nx[j] = 0.0D;

	             line = sr.readLine();
	             String[] values = line.split("  ");

	             for (j = 0; j < n_entr; j++) {
	                 nx[j] = Double.parseDouble(values[1 + j]);
	             }
					
					line = sr.readLine();
					while (line != null && !line.equals("")) {
						values = line.split("  ");

						for (j = 0; j < n_entr; j++) {
							if (nx[j] < Double.parseDouble(values[j + 1])) {
								nx[j] = Double.parseDouble(values[j + 1]);
							}

						}
						line = sr.readLine();
					}

	             nx[n_entr] = 0.0D;
	             for (j = 0; j < n_entr; j++)
	                 nx[n_entr] += nx[j];

	             sr.close();
	             return true;
	        } catch (Exception e)
					{
	        			    messageStatus += e.getMessage();
						    try { if (sr != null) sr.close(); } catch (IOException ex) { }
						    return false;
					}
	    }

	
/**
 * Strengthens class neu: for every input and window bin, it adds the bin's membership to both the
 * bin and the input's total slot. Each write happens only with a probability about equal to that
 * membership, so the centre bin (membership 1) is almost always updated and edge bins rarely.
 */
private void store(double [][][]c, int neu, double arg[], double idx[][],double [] x )
{
   double u, s;
   for (int j = 0; j < n_entr; j++)
   {
       int count = 0;
       for (int i = -d[j]; i <= d[j]; i++)
       {
           int iip = (int)x[j] + i;
           if (iip < 0) iip = 0;
        		   if (iip > max_range-1 ) iip = max_range-1;
           u = c[neu][j][iip];
           // Reading the total again at each step lets repeated hits on a clamped edge bin add up.
           s = c[neu][j][max_range];
           double mais = idx[j][count];
           u += mais;
           s += mais;

if (random(100) <100.0*idx[j][count])
{
               c[neu][j][iip] = u;
               c[neu][j][max_range] = s;
           }
           count++;
       }
   }
}

        /**
         * Weakens class neu after it has wrongly won. For each input, the whole window is skipped
         * unless random(10000) exceeds peso_neu[neu]*10, which for a weight of 500 happens about
         * half the time. Only the bins change; the total in slot max_range keeps its value.
         */
        private void unstore(double [][][]c,int neu, double arg[],double [][]idx, double []x)
        {
           
           for (int j = 0; j < n_entr; j++)
           {
              int count = 0;
               if (random(10000) > peso_neu[neu]*10)
               {
                  for (int i = -d[j]; i <= d[j]; i++)
                  {                    
                     int iip = (int)x[j] + i;
                     if (iip < 0) iip = 0;
                     if (iip > max_range - 1) iip = max_range - 1;
                     double u = c[neu][j][iip];
                     // In 99 of 101 draws the bin decays by (1-membership)^0.001*0.999, for
                     // example to about 0.9983 of its value for membership 0.5, and to 0 for the
                     // centre bin with membership 1. Otherwise the membership is subtracted.
                     if (random(100) > 1.0)
                     {
                        u *= Math.pow(1.0 - idx[j][count], 0.001)*0.999;
                     }
                     else u -= idx[j][count];
                     if (u < 0.0)
                     {
                        u = 0.0;
                     }
                     // As in store, the new value is written only with a probability about equal
                     // to the membership.
                     if (random(100) < 100.0 * idx[j][count]) c[neu][j][iip] = u;
                     count++;
                  }
               }
            }
        }
/**
 * Scores how well a pattern fits class neu. Each used input with a nonzero total contributes a
 * factor 1-sqrt(membership*bin/(total*somaCD)) per window bin, and the score is 1 minus the
 * n_entr-th root of their product. A class with no stored evidence keeps the product at 1 and
 * scores 0, so larger scores mean stronger support.
 */
private double tests(double [][][] c,int neu, double arg[], double somaCD, double [][] idx,double [] x )
{
   double u, s, pi = 1.0;
   for (int j = 0; j < n_entr; j++)
   {
      int count = 0;
      for (int i = -d[j]; i <= d[j]; i++)
      {
         int iip = (int)x[j] + i;
         if (iip < 0) iip = 0;
         if (iip > max_range - 1) iip = max_range - 1;
         u = c[neu][j][iip];
         s = c[neu][j][max_range];
         if ((s > 0.0)&&(usar_car[j]))
         {
            pi *= 1.0 - Math.sqrt((idx[j][count] * u) / (s * somaCD));
         }
         count++;
      }
   }
   return 1.0 - Math.pow(pi, 1.0 / n_entr);
}

/**
 * Sets every bin of the active classes and inputs to r and adds r to the total slot, keeping
 * totals in step with the bins; with r at zero the totals keep whatever they already held.
 */
protected void inicializa()
{
   for (int k = 0; k < n_neur; k++)
   {
      for (int i = 0; i < n_entr; i++)
      {
         for (int j = 0; j < max_range; j++)
         {
            double r = 0.0; 
            c1[k][i][j] =r;
            c1[k][i][max_range] += r;
         }
      }
   }
}

/**
 * Rescales each class-and-input histogram so its bins sum to 1 and sets the total to 1; a total of
 * zero turns the bins into NaN.
 */
public void renormaliza()
{
   for (int k = 0; k < n_neur; k++)
      for (int i = 0; i < n_entr; i++)
      {
         for (int j = 0; j < max_range; j++)
            c1[k][i][j] /= c1[k][i][max_range];
         c1[k][i][max_range]= 1.0;
      }
}
 /**
  * Runs one training pass over the n_pad_treino training rows in file order. It scores each
  * pattern against every class, updates the network at random and tallies the results.
  */
 protected boolean cromo()

 {

     int padrao, ce = 0,  k;

     double a[] = new double[MAX_CLA], q[] = new double[MAX_CLA], e[] = new double[MAX_CAR], 
            xin[] = new double[MAX_CAR], bxin[] = new double[MAX_CAR];

 int maior2 = 0;
     int   maior = 0;
     double prop, certost=0.0, certosm=0.0, errosm=0.0, errost=0.0;
    // ==============================================================
    // calculo do cromopadrão
    // ==============================================================
     m_total = 0.0;
     m_certos = 0.0;
     int i;
     for (i = 0; i < n_neur; i++)
    {
        classe_real[i] = 0;
         classe_fan[i] = 0;
         classe_certo[i] = 0;        
         classe_erro[i] = 0;
     }
     for (padrao = 0; padrao < n_pad_treino; padrao++)
     {
         for (k = 0; k < n_entr; k++) e[k] = trainning[padrao][k];
// Labels in the file are 1-based; a label outside 1..n_neur throws when the class counters are
// indexed.
ce = (int)(trainning[padrao][n_entr]) - 1;
         for (k = 0; k < n_entr; k++)
         {
             if (nx[k] != 0.0) 
            	 xin[k] = e[k] / nx[k];
             else xin[k] = 0.0;
         }
      
         for (i = 0; i < n_entr; i++) bxin[i] = Math.abs(xin[i]);
          maior2 = 0;
             maior = 0;
             for (i = 0; i < n_neur; i++)
        {
           a[i] = tests(c1, i, bxin, trainningSomaConjDifuso[padrao], trainningConjDifuso[padrao], trainningNorm[padrao]);
         }
          // Ties go to the lower index because the comparison is strict. maior2 is the leader just
          // before maior took over, which is not always the runner-up: for scores 0.5, 0.9, 0.7 it
          // ends as 0 even though class 2 is second.
          for (i = 0; i < n_neur; i++)
        {
            q[i] = a[i];
             if (q[i] > q[maior])
            {
               maior2 = maior;
                 maior = i;
             }
         }
         // prop is the winner's relative margin; when every score is 0 it is set to 1, so the
         // pattern counts as clear.
         if (q[maior] > 0.0) prop = (q[maior] - q[maior2]) / q[maior];
         else prop = 1;
         m_total+=1;
         classe_real[ce]++;
         classe_fan[maior]++;
        
        // Updates happen in 55 of 101 draws. The true class is always strengthened, and the winner
        // is weakened only when it strictly beat the true class.
        if (random(100) > m_aprendizagem)
         {
           store(c1, ce, bxin, trainningConjDifuso[padrao], trainningNorm[padrao]);
             if ((maior != ce) && (q[maior] > q[ce]))
            {
               unstore(c1, maior, bxin, trainningConjDifuso[padrao], trainningNorm[padrao]);
                 // After a weakening, every class weight is redrawn between pesos[j] and 1000,
                 // which here means 500 to 1000.
                 for (int j = 0; j < n_neur; j++)
                  peso_neu[j] = pesos[j] + random(1000 - pesos[j]);
             
               }
         }
         // Hits are tallied by true class and misses by predicted class; prop above max_sem splits
         // each into clear and marginal counts.
         if (maior == ce)
         {
           
                 classe_certo[ce]++;
                 if (prop > max_sem) certost++;
                 else certosm++;
             }
             else
             {
                 classe_erro[maior]++;
                 if (prop > max_sem) errost++;
                 else errosm++;
             }
     }
     m_certos = certost + certosm;
     m_errados = errost + errosm;
     return true;
 }
 
 
 /**
  * Evaluates the n_pad test rows without changing the network. rede 1 and 2 load the networks
  * saved for best harmonic score and best minimum recall into a local array, and any other value
  * scores with c1. When saida is set, each pattern's class scores and true label go to fc.fsy as
  * one tab-separated line.
  */
 protected boolean cromot(boolean saida,int rede)

 {

     int ce = 0, padrao, i, j, k, maior2, maior;

     double a[] = new double[MAX_CLA], q[] = new double[MAX_CLA], e[] = new double[MAX_CAR], 
            xin[] = new double[MAX_CAR], bxin[] = new double[MAX_CAR],
            prop, certost=0.0, certosm=0.0,errosm=0.0, errost=0.0;
    
    // conf[true][predicted] counts every test pattern.
    double [][] conf =new double[MAX_CLA][MAX_CLA];
      double [][][] c = new double[1][1][1];
     if (rede == 1) {
     	c =new double[MAX_CLA][MAX_CAR][MAX_RAN];
         if (!load_net("amax.fan",c)) return false;
     } else if (rede == 2) {
     	c =new double[MAX_CLA][MAX_CAR][MAX_RAN];
         if (!load_net("amaxg.fan",c)) return false;
    } BufferedWriter swFC = null;
    
   
    padrao =0;
    m_certos = 0.0;
    m_total = 0.0;
    if (saida) {
			try {
				 swFC = new  BufferedWriter(new FileWriter("fc.fsy"));
			} catch (Exception ex) {
				messageStatus += "Err000 - N\ufffdo foi possivel criar arquivo de sa\ufffdda";
				return false;
			}
    
}
     for ( i = 0; i < n_neur; i++)
    {
        classe_real[i] = 0;
         classe_fan[i] = 0;
         classe_certo[i] = 0;
         classe_erro[i] = 0;
         for ( j = 0; j < n_neur; j++)
        {
            conf[i][j] = 0.0;
        }
     
    }
    // n_pad is the test row count because fanInit loads the test file last.
    for (padrao =0; padrao < n_pad; padrao++)
     {
         for (k = 0; k < n_entr; k++) e[k] = test[padrao][k];
         ce = (int)(test[padrao][n_entr]) - 1;
         for (k = 0; k < n_entr; k++)
         {
             if (nx[k] != 0.0) xin[k] = e[k] / nx[k];
             else xin[k] = 0.0;
         }
         for (i = 1; i < n_entr; i++)
             if (xin[i] > 1.0) xin[i] = 1.0;

         for (i = 0; i < n_entr; i++) bxin[i] = Math.abs(xin[i]);
         maior2 = 0;
         maior = 0;
         for (i = 0; i < n_neur; i++)
        {
             if ((rede == 1) || (rede == 2))
                a[i] = tests(c, i, bxin, testSomaConjDifuso[padrao], testConjDifuso[padrao], testNorm[padrao]);
             else
                 a[i] = tests(c1, i, bxin,testSomaConjDifuso[padrao],testConjDifuso[padrao], testNorm[padrao]);
         }
          for (i = 0; i < n_neur; i++)
        {
            q[i] = a[i];
            if (q[i] > q[maior])
            {
                maior2 = maior;
                maior = i;
            }
        }
        if (q[maior] > 0.0) prop = (q[maior] - q[maior2]) / q[maior];
        else prop = 1;
        m_total+=1;
        classe_real[ce]++;
        classe_fan[maior]++;
        conf[ce][maior]++;

        if (maior == ce)
        {
           
                classe_certo[ce]++;
                    if (prop > max_sem) certost++;
                    else certosm++;
                
            }
            else
            {
                classe_erro[maior]++;
                if (prop > max_sem) errost++;
                else errosm++;
            }
        try {
        	if (saida) {
				for (i = 0; i < n_neur; i++)
				{
					swFC.write("\t" + Double.toString(q[i]));
				}
			
				swFC.write( "\t" + Integer.toString(ce + 1) + "\n");
        	}
			
			} catch (Exception ex) {
		       
		       ex.printStackTrace();
		     
		       return false;         
		 }
        
        } 
        m_certos = certost + certosm;
        m_errados = errost +errosm;
       try {
    	   if (saida)
    		   swFC.close();
		} catch (Exception ex) {
			 ex.printStackTrace();
		}
        // Only a pass on the live network (rede 0) updates the best scores and saves networks.
        if (rede == 0)
        {
            // s_harm is the harmonic mean of per-class recall. With 7 classes each at recall 0.8,
            // the terms sum to 8.75 and s_harm is 7/8.75 = 0.8. A class with no hits sets the sum
            // to 100, giving 7/100 = 0.07.
            s_harm = 0.0;
            for ( i = 0; i < n_neur; i++)
           {
                if (conf[i][i] > 0.0)
                    s_harm += classe_real[i] / conf[i][i];
                else
                {
                    s_harm = 100.0;
                    break;
                }
           }
            s_harm = n_neur / s_harm;

            // Takes the smaller recall of the first two classes; a new maximum is saved to
            // amaxg.fan, which rede 2 reads back.
            minval_old = 0.0;
            if ((classe_real[0] > 0) && (classe_real[1] > 0))
                minval_old = Math.min(conf[0][0] / classe_real[0], conf[1][1] / classe_real[1]);
            if (minval_old > minval_max)
            {
                minval_max = minval_old;
                save_net("amaxg.fan");
            }
            // A new best harmonic score is saved to amax.fan, which rede 1 reads back.
            if (max_tot < s_harm)
            {
                max_tot = s_harm;
                save_net("amax.fan");
            }
        }
        m_taxaerrados = 100.0-100.0* m_certos/ m_total;
         for ( i = 0; i < n_neur; i++)
            for (j = 0; j < n_neur; j++) m_vMatconf[i][j] = conf[i][j];
        // Rows are divided by the true-class count, so a class with no test patterns gives a NaN
        // row.
        for (i = 0; i < n_neur; i++)
        {
            for (j = 0; j < n_neur; j++) m_pMatconf[i][j] = conf[i][j] / classe_real[i];
        }
        return true;
     
}

/**
 * Reads a network in the layout save_net writes. For each class there are max_range+1 lines, one
 * per bin with the total last, and each line holds n_entr space-separated values, one per input.
 */
private boolean load_net(String file,double [][][] c)

{
 	int i, j,l ;
 		
 	String line;
    File fso = new File(file);
	if(!fso.exists()) {
		messageStatus += "Err000 - Arquivo n\ufffdo pode ser localizado";
	} else {
		
		try (BufferedReader sr = new BufferedReader(new FileReader(file))) {
			   for (i = 0; i < n_neur; i++)
			    {
			        for (l = 0; l <= max_range ; l++)
			        {
			            line = sr.readLine();
			       
			       String[] values = line.split(" ");
			      
			       for (j = 0; j < n_entr; j++) {
			           c[i][j][l] = Double
			    				.parseDouble(values[j]);
			    	}
			    	
			       } 
			           
			        
			    }
			    return true;
			   
		
		} catch (Exception ex) {
	       
	       ex.printStackTrace();
	       return false;
	  }
   }
	return true;
}
/**
 * Reads rows split on two spaces into dat, skipping field 0, so a row of n_entr inputs and a label
 * fills columns 0..n_entr. Reading stops at end of file or at an empty line, and n_pad becomes the
 * row count; more than MAX_PAD rows throws and returns false.
 */
private boolean load_data(String file,double[][] dat )

{
 	int   j ,padroes;
 		
 	String line;
    File fso = new File(file);
	if(!fso.exists()) {
		messageStatus += "Err000 - Arquivo n\ufffdo pode ser localizado";
	} else {
		
	

	try (BufferedReader sr = new BufferedReader(new FileReader(file))) {
		padroes = 0;
			   line = sr.readLine();
		      while (line !=null && !line.equals("")){
		    	  String[] values = line.split("  ");
		    		for (j = 0; j <= values.length - 2; j++) {
		    			dat[padroes][j] = Double
		    					.parseDouble(values[j + 1]);
		    		}
		    		padroes++;

		    		line=sr.readLine();
		       }
		    
			  n_pad = padroes;
		} catch (Exception ex) {
	       
	       ex.printStackTrace();
	     return false;
	      
	     

	  }
	  
	  
	    return true;}
	return true;
}
/**
 * Loads a saved network straight into the live c1.
 */
protected boolean load_net(String file)
{
	return load_net(file, c1);
}

 /**
  * Writes c1 in the layout that load_net reads: per class, one line per bin including the total
  * slot, with n_entr values each followed by a space. Returns false if a write or the close fails,
  * which can leave a partial file.
  */
 protected boolean save_net(String file)
{
  BufferedWriter sw = null;
  boolean gravou = true;
  int i,  j, l;
  String line;
 

  try {
		sw = new BufferedWriter( new FileWriter(file));
	} catch (Exception err1) {
		messageStatus += "Err000 - "+err1.getMessage();
		return false;
	}
  
  for (i = 0; i < n_neur; i++)
  {
     for (l = 0; l <= max_range ; l++)
     {
         line ="";
         for (j = 0; j < n_entr; j++) {
			line = line + Double.toString(c1[i][j][l]) + " ";
		}
						
          
       try {
		sw.write(line + "\n");
	} catch (IOException e) {
		e.printStackTrace();
		gravou = false;
	}
  }
       
        
  }
  
try {
	sw.close();
} catch (IOException e1) {
	e1.printStackTrace();
	gravou = false;
}
	return gravou;
  
}

/**
 * Prepares both data sets and must succeed before cromo or cromot. The steps run in order: file
 * checks, zeroing the network, loading training rows then test rows, and taking input maxima from
 * the training file once. It then scales both sets, precomputes memberships, and enables all
 * inputs with class weights at 500.
 */
protected boolean fanInit() {
	
	if (fileTreino == null || fileTeste == null || fileTreino == ""
			|| fileTeste == "") {
		messageStatus += "Err000 - Nome de arquivo inv\ufffdlido";
		return false;
	}
	File fso = new File(fileTreino);
	if (!fso.exists()) {
		messageStatus += "Err000 - Erro ao localizar arquivo de treino";

		return false;
	}
	fso = new File(fileTeste);
	if (!fso.exists()) {
		messageStatus += "Err000 - Erro ao localizar arquivo de teste";

		return false;
	}

	if (!num_car(n_entr))
		return false;

	inicializa();

	// Each load sets n_pad to its file's row count; the training count is kept apart.
	if (!load_data(fileTreino, trainning))
		return false;
	n_pad_treino = n_pad;

	if (!load_data(fileTeste, test))
		return false;
	
	// Maxima come only from the training file, so test values above them scale past max_range-1.
	if (!normalized){
		if (!normal(fileTreino))
			return false;
		else
			normalized = true;
	}

	normalizarPadroes(test, testNorm, n_pad);
	normalizarPadroes(trainning, trainningNorm, n_pad_treino);
	
	

	
	calcularConjuntosDifusos(testNorm, testConjDifuso, testSomaConjDifuso, n_pad);
	calcularConjuntosDifusos(trainningNorm, trainningConjDifuso, trainningSomaConjDifuso, n_pad_treino);

	for (int i = 0; i < MAX_CAR; i++) {
		 usar_car[i] = true;
	}
	for (int i = 0; i < MAX_CLA; i++) {
		peso_neu[i] = 500;
	}
	return true;
}

/**
 * For each pattern and input, stores the triangle memberships of the 2*d+1 bins around the integer
 * part of the position. For position 40.0 and d 6, bins 34..46 get 1/7, 2/7 and so on up to 1 and
 * back down to 1/7, summing to 7. Near an edge the bin number is clamped, so for position 2.5,
 * bins -4..0 all become bin 0 with membership 0.643 each.
 */
private void calcularConjuntosDifusos(double[][] padroesNorm, double[][][] padroesConjDifuso, double[] padroesSomaConjDifuso, int numPadroes) {
	for (int padrao = 0; padrao < numPadroes; padrao++) {
		for (int j = 0; j < n_entr; j++) {
			int k =0;
			double sidx = 0.0;
			
				for (int i = -d[j]; i <= d[j]; i++) {
					int iip = (int) padroesNorm[padrao][j] + i;
					if (iip < 0)
						iip = 0;
					if (iip > max_range - 1)
						iip = max_range - 1;
					padroesConjDifuso[padrao][j][k] = triang(iip, padroesNorm[padrao][j], d[j]);					
					sidx += padroesConjDifuso[padrao][j][k];
					k++;
				}
				// The per-pattern total is rewritten for each input, so it ends up holding the sum
				// for the last input, n_entr-1.
				padroesSomaConjDifuso[padrao] = sidx;
			}
	}
}
	
/**
 * Scales each input to |value/nx| times max_range-1; a value of 3.2 with maximum 8 becomes 0.4*100
 * = 40. An input whose maximum is zero maps to 0.
 */
private void normalizarPadroes(double[][] padroes, double[][] padroesNorm, int numPadroes) {
	
	for (int padrao = 0; padrao < numPadroes; padrao++) {
		for (int k = 0; k < n_entr; k++) {
			if (nx[k] != 0.0)
				padroesNorm[padrao][k] = Math.abs(padroes[padrao][k] / nx[k])
						* (max_range - 1);
			else
				padroesNorm[padrao][k] = 0.0;
		}
	}
}

/**
 * Loads the two data files, then alternates forever between a test evaluation, which may save new
 * best networks, and a training pass. Each printed line shows the epoch, the test harmonic score
 * and its best so far as percentages, and the training hits and misses.
 */
public static void main(String[] args) {
	
	
	
	
 fastFAN rede = new  fastFAN();
 rede.fileTeste =".//src//data//cromo_ts.dat"; 
 rede.fileTreino = ".//src//data//cromo_tr.dat";
 rede.fanInit();
 int epoca =1;
 while (true){
	 rede.cromot(false, 0);
	 	 rede.cromo();
 System.out.println( epoca +"\t" + (rede.s_harm*100)+"\t" + (rede.max_tot*100) + "\t" +rede.m_certos + "\t"+ rede.m_errados );
 epoca++;
 }
 
}

}
