/*
 * Every check here follows the same pattern: print a syntax object with toSyntax, parse the text
 * with SyntaxObject.fromSyntax, and require the same class and the same text. Objects come either
 * built in code or parsed from text. Other tests cover parsing toward an expected class,
 * default-owner qualification, completeness of definitions resolved against a live session, and
 * the refusal of bad text with SyntaxException.
 */
package oracle.olapi.syntax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.Arrays;

import oracle.olapi.metadata.mdm.MdmBaseMeasure;
import oracle.olapi.metadata.mdm.MdmDatabaseSchema;
import oracle.olapi.metadata.mdm.MdmMetadataProvider;
import oracle.olapi.metadata.mdm.MdmMetadataProviderTest;
import oracle.olapi.metadata.mdm.MdmQueryColumn;
import oracle.olapi.metadata.mdm.MdmStandardDimension;
import oracle.olapi.syntax.parser.Identifier;
import oracle.olapi.syntax.parser.IdentifierResolver;

import org.junit.Test;

/**
 * Syntax objects printed as text and read back with fromSyntax. Without a metadata provider
 * names stay unresolved references, qualified with the default owner.
 */
public class SyntaxTextTest
{
  @Test
  public void builtObjectsPrintAndParseBack()
  {
    // The column references are unresolved references from column(), so the round trip needs no
    // metadata provider.
    TypedExpression units = column("SALES.CUBE.UNITS");
    TypedExpression price = column("SALES.CUBE.Price");
    // The + takes three operands at once, and the * below wraps the whole sum. The printed text
    // must keep that grouping for the reparse to print the same text.
    TypedExpression sum = new BinaryOperatorExpression("+",
        new TypedExpression[] {units, price, new NumberExpression(2)});
    // One condition combines many condition kinds: an n-ary AND, an OR, BETWEEN, LIKE with an
    // escape string, IS NAN, and list comparisons with and without SOME. The apostrophe in the
    // LIKE pattern tests quoting in the printed text.
    Condition condition = new BinaryOperatorCondition(Arrays.asList(
        new ValueComparisonCondition(new BinaryOperatorExpression(sum, "*",
            new NumberExpression(-3)), "<>", new NumberExpression(7)),
        new BinaryOperatorCondition(
            new BetweenCondition(units, new NumberExpression(1), new NumberExpression(9), true),
            "OR", new LikeCondition(price, "LIKE", new StringExpression("it's%"),
                                    new StringExpression("\\"), true)),
        new IsCondition(units, IsCondition.IS_NAN, true),
        new ListComparisonCondition(units, "!=",
            new TypedExpression[] {new NumberExpression(1), new NumberExpression(2)}),
        new ListComparisonCondition(units, ">", "SOME",
            new TypedExpression[] {new StringExpression("a")})), "AND");
    assertRoundTrip(condition);
    // The long AggregationCommand constructor is used here with a null argument array and an
    // IsCondition; the short form follows it.
    assertRoundTrip(new ConsistentSolveSpecification(Arrays.<ConsistentSolveCommand>asList(
        new AggregationCommand("AVG", (FunctionArgument[])null, null, null, null, false, false,
                               false, true, new IsCondition(units)),
        new AggregationCommand("NO AGGREGATE"))));
    // AnalyzeCommand.INSTANCE and LoadCommand.DEFAULT are shared ready-made commands, placed next
    // to a load that has its own condition and map name.
    assertRoundTrip(new BuildSpecification(Arrays.<BuildCommand>asList(
        new LoadCommand(LoadCommand.NO_SYNCH_OPTION, new IsCondition(units), "MAP1"),
        AnalyzeCommand.INSTANCE, LoadCommand.DEFAULT)));
  }

  /**
   * Forms whose objects need metadata objects to be built, read from their text.
   */
  @Test
  public void textFormsParseBack()
  {
    // These forms are given as text because building their objects would need metadata objects.
    // Each must print back character for character, including the newlines and indentation of the
    // SOLVE texts, so these strings fix the printer's layout.
    String[] texts = {
        "SALES.CUBE1 USING (LOAD PRUNE, ANALYZE, SET SALES.CUBE1.M = SALES.CUBE1.N / 2) " +
          "AS OF SCN 42, SALES.CUBE2 USING SPEC1",
        "SOLVE (\n  SUM(SALES.CUBE.M LEVEL) OVER SALES.TIME HIERARCHIES (CAL, \"Fiscal\"))",
        "SOLVE (\n  AGGREGATE USING DIMENSION SALES.SW\n    WHEN 'A' THEN SUM\n" +
          "    WHEN 'B' THEN NO AGGREGATE\n    ELSE MAX\n     OVER ALL)",
        "AGGREGATE(SALES.CUBE.M) OVER (HIERARCHY SALES.TIME.CAL BETWEEN UNBOUNDED PRECEDING " +
          "AND CURRENT MEMBER) OPERATOR SUM",
        "SALES.T.C DESC NULLS LAST SALES.T.D",
        "SALES.T1, SALES.T2",
        "(NS..SALES.T.C = 1 OR SALES.T.C IN ('x')) AND (SALES.T.D - SALES.T.C) - 1.5 IS NULL"};
    // classes[i] is the class the parser must pick for texts[i], so both arrays must keep the same
    // length and order.
    Class[] classes = {BuildProcess.class, ConsistentSolveSpecification.class,
        ConsistentSolveSpecification.class, AggregationFunctionExpression.class,
        OrderByClause.class, FromClause.class, BinaryOperatorCondition.class};
    for (int i = 0; i < texts.length; i++)
    {
      // With no provider and no owner, names stay unresolved and are printed back as written.
      SyntaxObject obj = SyntaxObject.fromSyntax(texts[i], null, null, false, null, null);
      assertSame(classes[i], obj.getClass());
      assertEquals(texts[i], obj.toSyntax());
    }
  }

  @Test
  public void oneNameReadsAsTheExpectedClause()
  {
    String[] texts = {"SALES.T", "SALES.T.C"};
    Class[] classes = {FromClause.class, OrderByClause.class};
    for (int i = 0; i < texts.length; i++)
    {
      // The extra class argument picks how a bare dotted name is read: the same kind of name
      // becomes a FromClause or an OrderByClause.
      SyntaxObject obj = SyntaxObject.fromSyntax(texts[i], null, null, false, null, null, classes[i]);
      assertSame(classes[i], obj.getClass());
      assertEquals(texts[i], obj.toSyntax());
    }
  }

  @Test
  public void namesTakeTheDefaultOwner()
  {
    // The owner sales qualifies the two-part name and appears upper-cased as SALES in the printed
    // text.
    SyntaxObject condition = SyntaxObject.fromSyntax("CUBE.UNITS > 1", null, "sales", false,
                                                     null, null);
    assertEquals("SALES.CUBE.UNITS > 1", condition.toSyntax());
    StringBuffer buffer = new StringBuffer();
    // Printing with SALES as the owner drops that prefix again.
    condition.toSyntax(buffer, "SALES", null, false, null);
    assertEquals("CUBE.UNITS > 1", buffer.toString());
    // With true as the fourth argument, the text is read as a Query, and its name is qualified
    // with the owner as well.
    Query query = (Query)SyntaxObject.fromSyntax("CUBE", null, "sales", true, null, null);
    assertEquals("SALES.CUBE", query.getName());
  }

  /**
   * Names of a session's objects resolve: a measure to its cube's column, with the measure's data
   * type, and a parsed definition whose names all resolved is complete.
   */
  @Test
  public void namesResolveToTheObjectsOfTheSession() throws Exception
  {
    MdmMetadataProvider mp = MdmMetadataProviderTest.open("syntax", "scott").getMdmMetadataProvider();
    MdmDatabaseSchema scott = (MdmDatabaseSchema)mp.getMetadataObject("SCOTT");
    MdmStandardDimension product = scott.findOrCreateStandardDimension("PRODUCT");
    product.findOrCreateLevelHierarchy("STD");
    MdmBaseMeasure units = scott.findOrCreateCube("SALES").findOrCreateBaseMeasure("UNITS");
    // The SQL data type set on the measure is what the resolved column later reports as its
    // DataType.
    units.setSQLDataType(DataType.NUMBER.toSQLDataType());

    BinaryOperatorExpression times = (BinaryOperatorExpression)SyntaxObject.fromSyntax(
        "SCOTT.SALES.UNITS * 2", mp, "scott", false, null, null);
    // The left operand must resolve to a column whose column object is the very measure created
    // above.
    ColumnExpression column = (ColumnExpression)times.getArguments()[0];
    assertSame(units, column.getQueryColumn().getColumnObject());
    assertSame(DataType.NUMBER, column.getDataType());
    assertEquals("SCOTT.SALES.UNITS * 2", times.toSyntax());

    // The first two texts name objects that exist, the hierarchy STD and the cube SALES. The last
    // two name the hierarchy NONE, which does not exist, and the dimension PRODUCT as the build
    // target.
    String[] texts = {"SOLVE (SUM OVER PRODUCT HIERARCHIES (STD))", "SALES USING (ANALYZE)",
        "SOLVE (SUM OVER PRODUCT HIERARCHIES (NONE))", "PRODUCT USING (ANALYZE)"};
    for (int i = 0; i < texts.length; i++)
    {
      // i < 2 is the expected completeness: true for the first two texts only.
      assertEquals(texts[i], i < 2,
          SyntaxObject.fromSyntax(texts[i], mp, "scott", false, null, null).isDefinitionComplete());
    }
  }

  @Test
  public void badTextIsRefused()
  {
    // Each text is either malformed or, with no provider and no owner, names something that cannot
    // be qualified or found.
    String[] texts = {"SALES.T.C >", "SALES.T.C = 'x", "SALES.T.C = 1.5.2", "SALES.T.C NOT 1",
        "SOLVE (SUM OVER)", "UNITS = 1", "(SET SALES.CUBE.M[SALES.TIME = 'Q1'] = 5)"};
    for (int i = 0; i < texts.length; i++)
    {
      try
      {
        SyntaxObject.fromSyntax(texts[i], null, null, false, null, null);
        fail(texts[i]);
      }
      catch (SyntaxException e)
      {
        // expected: the last two name no object that can be qualified or found
      }
    }
  }

  private static TypedExpression column(String id)
  {
    // The resolver gets no provider or owner, so the reference asks for an MdmQueryColumn but
    // stays unresolved.
    return new UnresolvedExpression(null, new UnresolvedMetadataObjectReference(
        Identifier.parseID(id), new IdentifierResolver(null, null, null, null), 3,
        MdmQueryColumn.class));
  }

  private static void assertRoundTrip(SyntaxObject obj)
  {
    // The first printed text is the reference: the object passes only if its reparse has the same
    // class and prints exactly that text.
    String text = obj.toSyntax();
    SyntaxObject parsed = SyntaxObject.fromSyntax(text, null, null, false, null, null);
    assertSame(obj.getClass(), parsed.getClass());
    assertEquals(text, parsed.toSyntax());
  }
}
