package jfan.io.arquivos;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import jfan.fan.padroes.IPadrao;
import jfan.fan.padroes.Padrao;
import jfan.io.ILeitura;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Esta classe é responsável por recuperar dados de um arquivo XML
 */
public class CarregaXml extends DefaultHandler implements ILeitura {

  /**
   * Incremented before use, so the first index is 0. i is shared by feature names, class values
   * and the column inside a pattern, and inicializaI resets it at classes, patterns and each
   * pattern end. j is the pattern row and only grows.
   */
  int i = -1;//indice "i" de um array
  int j = 0;//indice "j" de um array
  String dado = null;
  String tag = null;
  String atributo = null;
  private StringBuffer sb = new StringBuffer();

  String nomeDoProjeto = null;
  String tipoConjunto = null;

  int numPadroes = 0;
  int numClasses = 0;
  int numCaracteristicas = 0;
  int classes[] = null;

  public String arrayPadroes[][] = null; //matriz onde sera guardada as padroes
  public String nomeCaracteristicas[] = null; //vetor que contem o nome das caracteristicas

  private GerenciadorPadroes gerenciadorPadroes;





  private int proximoI() { return (++i); }
  private void inicializaI() {  i = -1; }
  private int atualI() {  return i; }


  private int proximoJ() { return (++j); }
  private int atualJ() {  return j; }



  /**
   * Método recebe a notificação de início da leitura do documento XML.
   */
  @Override
  public void startDocument()  { }



  /**
   * Método recebe a notificação de um início de tag.
   * @param uri String
   * @param localName String
   * @param tag String
   * @param atributos Attributes
   */
  @Override
  public void startElement( String uri, String localName, String tag, Attributes atributos )  {
    // The qualified name is matched as written, so a namespace prefix would make no tag match.
    setTag(tag);
  }



  /**
   * Método recebe a notificação de caracteres de uma tag
   * @param ch char[]
   * @param start int
   * @param length int
   * @throws SAXException
   */
  @Override
  public void characters(char[] ch, int start, int length) throws SAXException {
    // The last start tag, or the last end tag with a "/" prefix, picks the branch. Text between
    // elements, such as the newline after an end tag, is what commits a feature or closes a
    // pattern. The whitespace after the opening classes or patterns tag is what allocates their
    // arrays, so the counts must come before those elements.
    if( getTag().equals("projectname") ) {
      setNomeProjeto(new String(ch,start,length));
    } else if( getTag().equals("quantitypatterns") ) {
      // The chunk must hold only digits; any surrounding whitespace makes parseInt throw and the
      // parse stops.
      setNumPadroes( Integer.parseInt( new String( ch, start, length ) ) );

    } else if( getTag().equals("typeset") ) {
      setTipoConjunto(new String(ch,start,length));

    } else if( getTag().equals("quantityclass") ) {
      setNumClasses( Integer.parseInt( new String( ch, start, length ) ) );

    } else if( getTag().equals("quantityfeatures") ) {
      // cria um vetor para guardar os nomes das caraceteristicas
      setNumCaracteristicas( Integer.parseInt( new String( ch, start, length ) ) );

      try {
        nomeCaracteristicas = new String[getNumCaracteristicas()];
      } catch(Exception e) {
        e.printStackTrace();
      }

      //ACESSO AO NOME CARACTERISTICAS
    } else if( getTag().equals("name") ) { //salva o nome das caraceteristicas no vetor "nomeCaracteristicas"

      try {
        // Names must come before classes and patterns, because i is not reset before them. A name
        // beyond quantityfeatures is printed as an error and dropped.
        nomeCaracteristicas[proximoI()] = new String( ch, start, length );
      } catch(Exception e) {
        e.printStackTrace();
      }

      //VETOR DE CLASSES
    } else if( getTag().equals("classes") ) {
      try {
        classes = new int[getNumClasses()];
        inicializaI();
      } catch(Exception e) {
        e.printStackTrace();
      }

    } else if( getTag().equals("value") ) {
      /*
      Salva o inteiro correspondente
      a respectiva classe, de acordo com o nome da classe
      (sobreescrevendo assim o valor da marcação value de Classes).
      */
      int classeInt;
      // Numeric labels are kept as they are. Text labels are mapped to integers by
      // gerenciadorPadroes, so with a null one, as in main, only numeric labels can be read.
      String sClasse = new String( ch, start, length );
      try {
        classeInt = Integer.parseInt(sClasse);
      } catch (NumberFormatException nfe) {
        //String não é inteiro... class foi passada como texto
        classeInt = gerenciadorPadroes.adicionarClasseParaMapeamento(sClasse);
      }
      // More values than quantityclass throw out of the parser.
      setClasses(proximoI(), classeInt);

    } else if( getTag().equals("patterns") ) {

      try {//cria uma matriz para guardar os padroes
        // One row per pattern, and one column per feature plus one for the class.
        arrayPadroes = new String[ getNumPadroes() ][ getNumCaracteristicas()+1 ];

        inicializaI();

      } catch(Exception e) {
        e.printStackTrace();
      }

    } else if( getTag().equals("feature") ) {
      /*
      vai vindo do arquivo XMl a caracteristica,
      mas o problema é que vc nao sabe ainda se a caracteristica toda veio,
      pq o parse pode eventualmente "quebrar" dados.
      */
      sb.append(ch, start, length);

    } else if( getTag().equals("/feature") ) {

      //salva os padroes num array q tenha o tamanho necessário para salvar as caraceteristicas

      try {
        // The text appended here is what follows the end tag, usually whitespace, which
        // parseDouble ignores later.
        sb.append(ch, start, length);
        // After n features i is n - 1, so the memberclass value lands in column n, the last one.
        if( atualI() < getNumCaracteristicas() ) {
          arrayPadroes[atualJ()][proximoI()] = sb.toString();
        }
      } catch(Exception e) {
        e.printStackTrace();
      }
      sb.setLength(0);

    } else if( getTag().equals("memberclass") ) {
      sb.append(ch, start, length);
    } else if( getTag().equals("/memberclass") ) {

      try {
        // Unlike features, the text after the end tag is not appended to the class value.
        if( atualI() < getNumCaracteristicas() ) {
          arrayPadroes[atualJ()][proximoI()] = sb.toString();
        }
      } catch( Exception e ) {
        e.printStackTrace();

      }
      sb.setLength(0);
    } else if( getTag().equals("/pattern") ) {
      //começa o processamento de um novo padrao      
      inicializaI();
      // The next pattern starts at column 0 of the next row.
      proximoJ();

    } //fim do "if" de possíveis tags
  }



  /**
   * Método recebe a notificação de fim de uma tag
   * @param uri String
   * @param localName String
   * @param tag String
   */
  @Override
  public void endElement( String uri, String localName, String tag ) {
    // The "/" prefix lets characters() tell text after an element from text inside it.
    setTag( "/" + tag );
  }



  /**
   * Método recebe a notificação de fim da leitura do documento XML.
   */
  @Override
  public void endDocument() { }


// --------------------------------- INÍCIO DOS MÉTODOS DE GET/SET ---------------------------------

  private String getTag() {
    return tag;
  }

  private void setTag(String umaTag) {
    tag = umaTag;
  }



  private void setNomeProjeto(String oNomeDoProjeto) {
    nomeDoProjeto = oNomeDoProjeto;
  }



  public String getNomeProjeto() throws Exception {
    return nomeDoProjeto;
  }



  private void setTipoConjunto( String qualTipoConjunto ) {
    tipoConjunto = qualTipoConjunto;
  }



  public String getTipoConjunto() throws Exception {
    return tipoConjunto;
  }



  // Método que seta o total de padrões

  private void setNumPadroes( int numPadroes ) {
    this.numPadroes = numPadroes;
  }



  public int getNumPadroes() throws Exception {
    return numPadroes;
  }



  private void setNumCaracteristicas( int numCaracteristicas ) {
    this.numCaracteristicas = numCaracteristicas;
  }



  public int getNumCaracteristicas() throws Exception {

    return (numCaracteristicas);

  }



  // Método que grava uma classe na posição indicada do array de classes

  private void setClasses(int indiceNoArray, int valorClasse) {
    classes[indiceNoArray] = valorClasse;
  }



  public int[] getClasses() throws Exception {


    return classes;

  }



  private void setNumClasses(int numeroDeClasses) {

    numClasses = numeroDeClasses;

  }



  public int getNumClasses() throws Exception {

    return numClasses;

  }


  /**
   * Método para recuperar o array de string contendo os nomes das características.
   * @throws Exception
   * @return String[]
   */
  public String[] getNomeCaracteristicas() throws Exception {

    return nomeCaracteristicas;

  }





  // Método que monta a lista de padrões a partir da matriz de padrões lida do XML

  public ArrayList<IPadrao> getPadroes() throws Exception {

    ArrayList<IPadrao> padroes = new ArrayList<IPadrao>();
    Vector<Double> umPadrao = new Vector<Double>();

    // Every cell must be filled and numeric. A row left null because fewer patterns arrived than
    // quantitypatterns makes parseDouble throw NullPointerException.
    double arrayCaracteristicas[] = new double[arrayPadroes[0].length-1];
    int classe = 0;

    for( int i = 0; i < arrayPadroes.length; i++ ) {
      for( int j = 0; j < arrayPadroes[0].length; j++ ) {
        umPadrao.add( Double.valueOf( Double.parseDouble( arrayPadroes[i][j] )));
      }
      for( int k = 0; k < umPadrao.size() - 1; k++ ) {
        arrayCaracteristicas[k] = umPadrao.get(k).doubleValue();
      }
      // The last column is the class, truncated to int.
      classe = ( umPadrao.lastElement() ).intValue();
      padroes.add( new Padrao( arrayCaracteristicas, classe ) );
      umPadrao.clear();

    }

    return padroes;

  }

  /**
   * Método para recuperar a matriz de String contendo os padrões originais a partir de um arquivo XML.
   * @throws Exception
   * @return String[][]
   */
  public String[][] getPadroesOriginais() throws Exception {

    return (arrayPadroes);

  }

  /**
   * O construtor da classe.
   * @param umNomeDeArquivo String
   * @param gp GerenciadorPadroes
   */
  public CarregaXml( String umNomeDeArquivo, GerenciadorPadroes gp ) throws ParserConfigurationException, SAXException, IOException {

    gerenciadorPadroes = gp;

    // Parsing happens entirely in the constructor. A configuration, parse or I/O error goes
    // to the caller.
    SAXParserFactory factory = SAXParserFactory.newInstance();
    // não resolve entidades nem DTDs externos
    factory.setFeature( "http://xml.org/sax/features/external-general-entities", false );
    // If the parser does not recognize a feature, setFeature throws ParserConfigurationException
    // and nothing is parsed.
    factory.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
    factory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
    SAXParser parser = factory.newSAXParser();
    parser.parse( new File( umNomeDeArquivo ), this );


  }


  public static void main( String args[ ] ) {

    try {

      CarregaXml txml = new CarregaXml( "c:\\teste.xml" , null );

      System.out.println( txml.getNumClasses() );
      System.out.println( txml.getNumPadroes() );
      System.out.println( txml.getNumCaracteristicas() );
      System.out.println( txml.getNomeProjeto() );
      System.out.println( txml.getClasses() );
      System.out.println( txml.getTipoConjunto() );


      ArrayList<IPadrao> x = txml.getPadroes();


      System.out.println( x.get(0).getClasse() );
      System.out.println( x.get(1).getClasse() );
      // Needs at least 4060 patterns.
      System.out.println( x.get(4059).getClasse() );


      System.out.println();

    } catch( Exception ex ) {
      ex.printStackTrace();
    }

  }




}
