/*
 * Maps each piece of the Express interface's built-in metadata (data types, placeholders,
 * functions and function parameters) to a fixed unique-name string, through the
 * FundamentalIdProvider interface that this class implements. The strings live in private static
 * fields that are set by their initializers and that the shown code never reassigns, so any number
 * of instances hand out equal values and no getter can return null. Each public getter is a single
 * return of one field, with no arguments, no state checks and no required call order. The ids
 * follow a Category!Name pattern, and most parameter ids reuse their function's name with a role
 * suffix such as Lhs, Rhs, Arg or List.
 */
package oracle.olapi.data.source;

/**
 * Supplies the unique name identifiers used within the metadata provider of the
 * Express interface.
 */
final class ExpressFundamentalIdProvider implements FundamentalIdProvider
{
    /**
     * Id of the provider itself, returned by getFundamentalMetadataProviderId. Unlike every other
     * string in this class, it has no category prefix and no exclamation mark, so it does not fit
     * the Category!Name shape the rest of the ids share.
     */
    private static String FUNDAMENTAL_ID = "Fundamental";

    // The unique names of the data types of the interface.
    private static String ID_VALUE   = "DataType!Value";
    /**
     * From Value down to Date, each data type id is DataType! followed by the type name. The
     * eleven fields in this block map one to one onto the eleven data type getters; for example,
     * getShortDataTypeId returns DataType!Short and getDateDataTypeId returns DataType!Date.
     */
    private static String ID_EMPTY   = "DataType!Empty";
    private static String ID_VOID    = "DataType!Void";
    private static String ID_BOOLEAN = "DataType!Boolean";
    private static String ID_STRING  = "DataType!String";
    private static String ID_NUMBER  = "DataType!Number";
    /**
     * Short, Integer, Float and Double each get their own data type id next to the general Number
     * id. The placeholder block below has only a Number placeholder for numbers, so these four
     * widths have a type id but no placeholder id.
     */
    private static String ID_SHORT   = "DataType!Short";
    private static String ID_INTEGER = "DataType!Integer";
    private static String ID_FLOAT   = "DataType!Float";
    private static String ID_DOUBLE  = "DataType!Double";
    private static String ID_DATE    = "DataType!Date";

    // The unique names of the PlaceholderObjects of the interface.
    private static String VALUE_PLACEHOLDER   = "Placeholder!Value";
    /**
     * Placeholder ids exist for only five kinds: Value, Boolean, String, Date and Number. There
     * are eleven data types, so a kind such as Integer, Empty or Void has no placeholder id here,
     * and no getter returns one.
     */
    private static String BOOLEAN_PLACEHOLDER = "Placeholder!Boolean";
    private static String STRING_PLACEHOLDER  = "Placeholder!String";
    private static String DATE_PLACEHOLDER    = "Placeholder!Date";
    private static String NUMBER_PLACEHOLDER  = "Placeholder!Number";

    // The unique names of the FunctionObjects of the interface.
    private static String GT                = "Function!Gt";
    /**
     * Function ids use the Function! prefix. Two-operand comparisons and arithmetic take two
     * parameters whose ids add Lhs and Rhs to the function name; for example, Function!Ge pairs
     * with Parameter!GeLhs and Parameter!GeRhs, both fetched from their own getters.
     */
    private static String GE                = "Function!Ge";
    private static String LT                = "Function!Lt";
    private static String LE                = "Function!Le";
    private static String PLUS              = "Function!Plus";
    private static String MINUS             = "Function!Minus";
    private static String TIMES             = "Function!Times";
    private static String DIV               = "Function!Div";
    private static String REM               = "Function!Rem";
    private static String POW               = "Function!Pow";
    /**
     * Abs through Negate are one-operand math functions. Each has a parameter id ending in Arg;
     * for example, Function!Sqrt takes Parameter!SqrtArg. Round is the exception: it has a second
     * parameter, Parameter!RoundMultiple, with no Arg suffix.
     */
    private static String ABS               = "Function!Abs";
    private static String SIN               = "Function!Sin";
    private static String COS               = "Function!Cos";
    private static String TAN               = "Function!Tan";
    private static String ARCSIN            = "Function!Arcsin";
    private static String ARCCOS            = "Function!Arccos";
    private static String ARCTAN            = "Function!Arctan";
    private static String SINH              = "Function!Sinh";
    private static String COSH              = "Function!Cosh";
    private static String TANH              = "Function!Tanh";
    private static String LOG               = "Function!Log";
    private static String LOG10             = "Function!Log10";
    private static String INTPART           = "Function!Intpart";
    private static String SQRT              = "Function!Sqrt";
    private static String ROUND             = "Function!Round";
    private static String NEGATE            = "Function!Negate";
    private static String AND               = "Function!Andn";
    private static String OR                = "Function!Or";
    private static String NOT               = "Function!Not";
    /**
     * The string functions from Substring to LineCount take one to three parameters each. The
     * input string id ends in Arg, and any extra ids name a role, such as SubstringIndex and
     * SubstringLength for Substring, or TextFillWidth for TextFill.
     */
    private static String SUBSTRING         = "Function!Substring";
    private static String INDEX_OF          = "Function!IndexOf";
    private static String INSERT            = "Function!Insert";
    private static String REMOVE            = "Function!Remove";
    private static String REPLACE           = "Function!Replace";
    private static String TRIM              = "Function!Trim";
    private static String TRIM_LEADING      = "Function!TrimLeading";
    private static String TRIM_TRAILING     = "Function!TrimTrailing";
    private static String TEXT_FILL         = "Function!TextFill";
    private static String TO_LOWERCASE      = "Function!ToLowercase";
    private static String TO_UPPERCASE      = "Function!ToUppercase";
    private static String LENGTH            = "Function!Length";
    private static String LINE_COUNT        = "Function!LineCount";
    /**
     * Eq and Ne keep the Lhs/Rhs parameter pattern of the other comparisons. HasValue takes a
     * single parameter, Parameter!HasValueArg.
     */
    private static String EQ                = "Function!Eq";
    private static String NE                = "Function!Ne";
    private static String HAS_VALUE         = "Function!HasValue";
    private static String IN_               = "Function!In";
    /**
     * From ForAny to Count, each function takes one parameter whose id ends in List rather than
     * Lhs, Rhs or Arg; for example, Function!Total takes Parameter!TotalList and Function!Median
     * takes Parameter!MedianList.
     */
    private static String FOR_ANY           = "Function!ForAny";
    private static String FOR_ALL           = "Function!ForAll";
    private static String FOR_NONE          = "Function!ForNone";
    private static String TOTAL             = "Function!Total";
    private static String MAXIMUM           = "Function!Maximum";
    private static String MINIMUM           = "Function!Minimum";
    private static String AVERAGE           = "Function!Average";
    private static String MEDIAN            = "Function!Median";
    private static String STDEV             = "Function!Stdev";
    private static String COUNT             = "Function!Count";
    /**
     * Each of the ten list functions above has an Ignore twin in this block, with its own function
     * id and its own List parameter. Function!CountIgnore, for example, uses
     * Parameter!CountIgnoreList, not Parameter!CountList. A caller that chooses a twin must fetch
     * both the function id and the parameter id from the Ignore getters, or the pair will not
     * match.
     */
    private static String FOR_ANY_IGNORE    = "Function!ForAnyIgnore";
    private static String FOR_ALL_IGNORE    = "Function!ForAllIgnore";
    private static String FOR_NONE_IGNORE   = "Function!ForNoneIgnore";
    private static String TOTAL_IGNORE      = "Function!TotalIgnore";
    private static String MAXIMUM_IGNORE    = "Function!MaximumIgnore";
    private static String MINIMUM_IGNORE    = "Function!MinimumIgnore";
    private static String AVERAGE_IGNORE    = "Function!AverageIgnore";
    private static String MEDIAN_IGNORE     = "Function!MedianIgnore";
    private static String STDEV_IGNORE      = "Function!StdevIgnore";
    private static String COUNT_IGNORE      = "Function!CountIgnore";
    private static String LIKE              = "Function!Like";
    private static String TO_STRING         = "Function!ToString";
    private static String TO_SHORT          = "Function!ToShort";
    private static String TO_INTEGER        = "Function!ToInteger";
    private static String TO_FLOAT          = "Function!ToFloat";
    private static String TO_DOUBLE         = "Function!ToDouble";
    /**
     * The date arithmetic functions keep the Lhs/Rhs parameter shape. Function!PlusDays pairs with
     * Parameter!PlusDaysLhs and Parameter!PlusDaysRhs.
     */
    private static String PLUS_DAYS         = "Function!PlusDays";
    private static String PLUS_MONTHS       = "Function!PlusMonth";
    /**
     * There are three Implies functions, one for each result kind: String, Number and Date. Each
     * takes three parameters, a Condition id and a True and a False id, and their getters sit
     * together near the end of the class.
     */
    private static String IMPLIES_STRING    = "Function!ImpliesString";
    private static String IMPLIES_NUMBER    = "Function!ImpliesNumber";
    private static String IMPLIES_DATE      = "Function!ImpliesDate";
    /**
     * PlusString is a separate function id from Plus, and it has its own operand ids,
     * PlusStringLhs and PlusStringRhs. It never shares PlusLhs or PlusRhs.
     */
    private static String PLUS_STRING       = "Function!PlusString";
    /**
     * Variance, its Pop and Samp forms, and the Pop and Samp forms of Stdev each take a single
     * List parameter. Unlike the ten list functions above, these five have no Ignore twin among
     * the ids in this class.
     */
    private static String VARIANCE          = "Function!Variance";
    private static String VAR_POP           = "Function!VariancePop";
    private static String VAR_SAMP          = "Function!VarianceSamp";
    private static String STDEV_POP         = "Function!StdevPop";
    private static String STDEV_SAMP        = "Function!StdevSamp";
    /**
     * Div2 is a distinct function id from Div, with its own Div2Lhs and Div2Rhs parameters.
     * getDiv2FunctionId and getDivFunctionId return different strings, so swapping one call for
     * the other yields a different function id.
     */
    private static String DIV2              = "Function!Div2";

    // The unique names of the ParameterObjects of the interface.
    private static String GT_LHS                    = "Parameter!GtLhs";
    /**
     * Parameter ids use the Parameter! prefix, then the function name, then a role. A caller
     * wiring up a function takes its function id and each operand id from separate getters; for
     * example, Function!Pow goes with Parameter!PowLhs and Parameter!PowRhs.
     */
    private static String GT_RHS                    = "Parameter!GtRhs";
    private static String GE_LHS                    = "Parameter!GeLhs";
    private static String GE_RHS                    = "Parameter!GeRhs";
    private static String LT_LHS                    = "Parameter!LtLhs";
    private static String LT_RHS                    = "Parameter!LtRhs";
    private static String LE_LHS                    = "Parameter!LeLhs";
    private static String LE_RHS                    = "Parameter!LeRhs";
    private static String PLUS_LHS                  = "Parameter!PlusLhs";
    private static String PLUS_RHS                  = "Parameter!PlusRhs";
    private static String MINUS_LHS                 = "Parameter!MinusLhs";
    private static String MINUS_RHS                 = "Parameter!MinusRhs";
    private static String TIMES_LHS                 = "Parameter!TimesLhs";
    private static String TIMES_RHS                 = "Parameter!TimesRhs";
    private static String DIV_LHS                   = "Parameter!DivLhs";
    private static String DIV_RHS                   = "Parameter!DivRhs";
    private static String REM_LHS                   = "Parameter!RemLhs";
    private static String REM_RHS                   = "Parameter!RemRhs";
    private static String POW_LHS                   = "Parameter!PowLhs";
    private static String POW_RHS                   = "Parameter!PowRhs";
    private static String ABS_ARG                   = "Parameter!AbsArg";
    private static String SIN_ARG                   = "Parameter!SinArg";
    private static String COS_ARG                   = "Parameter!CosArg";
    private static String TAN_ARG                   = "Parameter!TanArg";
    private static String ARCSIN_ARG                = "Parameter!ArcsinArg";
    private static String ARCCOS_ARG                = "Parameter!ArccosArg";
    private static String ARCTAN_ARG                = "Parameter!ArctanArg";
    private static String SINH_ARG                  = "Parameter!SinhArg";
    private static String COSH_ARG                  = "Parameter!CoshArg";
    private static String TANH_ARG                  = "Parameter!TanhArg";
    private static String LOG_ARG                   = "Parameter!LogArg";
    private static String LOG10_ARG                 = "Parameter!Log10Arg";
    private static String INTPART_ARG               = "Parameter!IntpartArg";
    private static String SQRT_ARG                  = "Parameter!SqrtArg";
    private static String ROUND_ARG                 = "Parameter!RoundArg";
    /**
     * Second parameter of Round, next to RoundArg. This makes Round the only function in the math
     * block with two parameter ids.
     */
    private static String ROUND_MULTIPLE            = "Parameter!RoundMultiple";
    private static String NEGATE_ARG                = "Parameter!NegateArg";
    private static String AND_LHS                   = "Parameter!AndLhs";
    private static String AND_RHS                   = "Parameter!AndRhs";
    private static String OR_LHS                    = "Parameter!OrLhs";
    private static String OR_RHS                    = "Parameter!OrRhs";
    private static String NOT_ARG                   = "Parameter!NotArg";
    /**
     * Substring, IndexOf, Insert, Remove and Replace each take three parameters: the input id
     * ending in Arg plus two role ids. For example, Function!Replace goes with
     * Parameter!ReplaceArg, Parameter!ReplaceOld and Parameter!ReplaceNew, and Function!IndexOf
     * goes with IndexOfArg, IndexOfSubstring and IndexOfFromIndex.
     */
    private static String SUBSTRING_ARG             = "Parameter!SubstringArg";
    private static String SUBSTRING_INDEX           = "Parameter!SubstringIndex";
    private static String SUBSTRING_LENGTH          = "Parameter!SubstringLength";
    private static String INDEX_OF_ARG              = "Parameter!IndexOfArg";
    private static String INDEX_OF_SUBSTRING        = "Parameter!IndexOfSubstring";
    private static String INDEX_OF_FROM_INDEX       = "Parameter!IndexOfFromIndex";
    private static String INSERT_ARG                = "Parameter!InsertArg";
    private static String INSERT_STRING             = "Parameter!InsertString";
    private static String INSERT_INDEX              = "Parameter!InsertIndex";
    private static String REMOVE_ARG                = "Parameter!RemoveArg";
    private static String REMOVE_INDEX              = "Parameter!RemoveIndex";
    private static String REMOVE_LENGTH             = "Parameter!RemoveLength";
    private static String REPLACE_ARG               = "Parameter!ReplaceArg";
    private static String REPLACE_OLD               = "Parameter!ReplaceOld";
    private static String REPLACE_NEW               = "Parameter!ReplaceNew";
    private static String TRIM_ARG                  = "Parameter!TrimArg";
    private static String TRIM_LEADING_ARG          = "Parameter!TrimLeadingArg";
    private static String TRIM_TRAILING_ARG         = "Parameter!TrimTrailingArg";
    /**
     * TextFill takes two parameters, TextFillArg and TextFillWidth. The three trims, the two case
     * changes, Length and LineCount each take only an Arg.
     */
    private static String TEXT_FILL_ARG             = "Parameter!TextFillArg";
    private static String TEXT_FILL_WIDTH           = "Parameter!TextFillWidth";
    private static String TO_LOWERCASE_ARG          = "Parameter!ToLowercaseArg";
    private static String TO_UPPERCASE_ARG          = "Parameter!ToUppercaseArg";
    private static String LENGTH_ARG                = "Parameter!LengthArg";
    private static String LINE_COUNT_ARG            = "Parameter!LineCountArg";
    private static String EQ_LHS                    = "Parameter!EqLhs";
    private static String EQ_RHS                    = "Parameter!EqRhs";
    private static String NE_LHS                    = "Parameter!NeLhs";
    private static String NE_RHS                    = "Parameter!NeRhs";
    private static String HAS_VALUE_ARG             = "Parameter!HasValueArg";
    private static String IN_ARG                    = "Parameter!InArg";
    private static String IN_LIST                   = "Parameter!InList";
    /**
     * List parameters of the ten list functions, one for each function, matched by name; for
     * example, Parameter!ForAllList belongs to Function!ForAll.
     */
    private static String FOR_ANY_LIST              = "Parameter!ForAnyList";
    private static String FOR_ALL_LIST              = "Parameter!ForAllList";
    private static String FOR_NONE_LIST             = "Parameter!ForNoneList";
    private static String TOTAL_LIST                = "Parameter!TotalList";
    private static String MAXIMUM_LIST              = "Parameter!MaximumList";
    private static String MINIMUM_LIST              = "Parameter!MinimumList";
    private static String AVERAGE_LIST              = "Parameter!AverageList";
    private static String MEDIAN_LIST               = "Parameter!MedianList";
    private static String STDEV_LIST                = "Parameter!StdevList";
    private static String COUNT_LIST                = "Parameter!CountList";
    /**
     * List parameters of the Ignore twins. Each one belongs only to the Ignore function of the
     * same name and is a different string from its non-Ignore counterpart.
     */
    private static String FOR_ANY_IGNORE_LIST       = "Parameter!ForAnyIgnoreList";
    private static String FOR_ALL_IGNORE_LIST       = "Parameter!ForAllIgnoreList";
    private static String FOR_NONE_IGNORE_LIST      = "Parameter!ForNoneIgnoreList";
    private static String TOTAL_IGNORE_LIST         = "Parameter!TotalIgnoreList";
    private static String MAXIMUM_IGNORE_LIST       = "Parameter!MaximumIgnoreList";
    private static String MINIMUM_IGNORE_LIST       = "Parameter!MinimumIgnoreList";
    private static String AVERAGE_IGNORE_LIST       = "Parameter!AverageIgnoreList";
    private static String MEDIAN_IGNORE_LIST        = "Parameter!MedianIgnoreList";
    private static String STDEV_IGNORE_LIST         = "Parameter!StdevIgnoreList";
    private static String COUNT_IGNORE_LIST         = "Parameter!CountIgnoreList";
    private static String LIKE_LHS                  = "Parameter!LikeLhs";
    private static String LIKE_RHS                  = "Parameter!LikeRhs";
    private static String TO_STRING_ARG             = "Parameter!ToStringArg";
    private static String TO_SHORT_ARG              = "Parameter!ToShortArg";
    private static String TO_INTEGER_ARG            = "Parameter!ToIntegerArg";
    private static String TO_FLOAT_ARG              = "Parameter!ToFloatArg";
    private static String TO_DOUBLE_ARG             = "Parameter!ToDoubleArg";
    private static String PLUS_DAYS_LHS             = "Parameter!PlusDaysLhs";
    private static String PLUS_DAYS_RHS             = "Parameter!PlusDaysRhs";
    private static String PLUS_MONTHS_LHS           = "Parameter!PlusMonthsLhs";
    private static String PLUS_MONTHS_RHS           = "Parameter!PlusMonthsRhs";
    /**
     * In the Implies parameter values, the result kind comes first in the Condition id
     * (Parameter!ImpliesStringCondition) but last in the True and False ids
     * (Parameter!ImpliesTrueString). The field names put it first in all three, so match on the
     * string value, not the field name.
     */
    private static String IMPLIES_STRING_CONDITION  = "Parameter!ImpliesStringCondition";
    private static String IMPLIES_STRING_TRUE       = "Parameter!ImpliesTrueString";
    private static String IMPLIES_STRING_FALSE      = "Parameter!ImpliesFalseString";
    private static String IMPLIES_NUMBER_CONDITION  = "Parameter!ImpliesNumberCondition";
    private static String IMPLIES_NUMBER_TRUE       = "Parameter!ImpliesTrueNumber";
    private static String IMPLIES_NUMBER_FALSE      = "Parameter!ImpliesFalseNumber";
    private static String IMPLIES_DATE_CONDITION    = "Parameter!ImpliesDateCondition";
    private static String IMPLIES_DATE_TRUE         = "Parameter!ImpliesTrueDate";
    private static String IMPLIES_DATE_FALSE        = "Parameter!ImpliesFalseDate";
    private static String PLUS_STRING_LHS           = "Parameter!PlusStringLhs";
    private static String PLUS_STRING_RHS           = "Parameter!PlusStringRhs";
    /**
     * List parameters of StdevPop, StdevSamp and the three variance functions, one for each
     * function. Their getters close the class.
     */
    private static String STDEV_POP_LIST            = "Parameter!StdevPopList";
    private static String STDEV_SAMP_LIST           = "Parameter!StdevSampList";
    private static String VARIANCE_LIST             = "Parameter!VarianceList";
    private static String VAR_POP_LIST              = "Parameter!VariancePopList";
    private static String VAR_SAMP_LIST             = "Parameter!VarianceSampList";
    /**
     * Operand ids of Div2, returned by getDiv2LhsParameterId and getDiv2RhsParameterId. They are
     * separate from DivLhs and DivRhs.
     */
    private static String DIV2_LHS                  = "Parameter!Div2Lhs";
    private static String DIV2_RHS                  = "Parameter!Div2Rhs";

    /**
     * Takes no arguments and sets no state. All ids are static, so separate instances behave the
     * same and can be used in place of one another.
     */
    public ExpressFundamentalIdProvider()
    {

    }

    /**
     * Returns Fundamental, the one id here that has no category prefix.
     */
    public final String getFundamentalMetadataProviderId()
    {
        return FUNDAMENTAL_ID;
    }

    /**
     * The data type getters run from here to getDateDataTypeId, in the same order as the data type
     * fields. Adding a type means adding a new DataType! field and a getter like these; the
     * FundamentalIdProvider interface decides which getters must exist.
     */
    public final String getValueDataTypeId()
    {
        return ID_VALUE;
    }

    public final String getEmptyDataTypeId()
    {
        return ID_EMPTY;
    }

    public final String getVoidDataTypeId()
    {
        return ID_VOID;
    }

    public final String getBooleanDataTypeId()
    {
        return ID_BOOLEAN;
    }

    public final String getStringDataTypeId()
    {
        return ID_STRING;
    }

    public final String getNumberDataTypeId()
    {
        return ID_NUMBER;
    }

    public final String getShortDataTypeId()
    {
        return ID_SHORT;
    }

    public final String getIntegerDataTypeId()
    {
        return ID_INTEGER;
    }

    public final String getFloatDataTypeId()
    {
        return ID_FLOAT;
    }

    public final String getDoubleDataTypeId()
    {
        return ID_DOUBLE;
    }

    public final String getDateDataTypeId()
    {
        return ID_DATE;
    }

    /**
     * The placeholder getters return only the five Placeholder! ids. There is no placeholder
     * getter for Short, Integer, Float, Double, Empty or Void.
     */
    public final String getValuePlaceholderId()
    {
        return VALUE_PLACEHOLDER;
    }

    public final String getBooleanPlaceholderId()
    {
        return BOOLEAN_PLACEHOLDER;
    }

    public final String getStringPlaceholderId()
    {
        return STRING_PLACEHOLDER;
    }

    public final String getDatePlaceholderId()
    {
        return DATE_PLACEHOLDER;
    }

    public final String getNumberPlaceholderId()
    {
        return NUMBER_PLACEHOLDER;
    }

    /**
     * The function getters are not in field order. This section starts with Eq, Ne and HasValue
     * and then the Count pair, so find a getter by name rather than by position when editing.
     */
    public final String getEqFunctionId()
    {
        return EQ;
    }

    public final String getNeFunctionId()
    {
        return NE;
    }

    public final String getHasValueFunctionId()
    {
        return HAS_VALUE;
    }

    public final String getCountFunctionId()
    {
        return COUNT;
    }

    /**
     * Returns Function!CountIgnore. Its operand id comes from getCountIgnoreListParameterId, not
     * from getCountListParameterId.
     */
    public final String getCountIgnoreFunctionId()
    {
        return COUNT_IGNORE;
    }

    public final String getGtFunctionId()
    {
        return GT;
    }

    public final String getGeFunctionId()
    {
        return GE;
    }

    public final String getLtFunctionId()
    {
        return LT;
    }

    public final String getLeFunctionId()
    {
        return LE;
    }

    public final String getToStringFunctionId()
    {
        return TO_STRING;
    }

    public final String getToShortFunctionId()
    {
        return TO_SHORT;
    }

    public final String getToIntegerFunctionId()
    {
        return TO_INTEGER;
    }

    public final String getToFloatFunctionId()
    {
        return TO_FLOAT;
    }

    public final String getToDoubleFunctionId()
    {
        return TO_DOUBLE;
    }

    public final String getPlusFunctionId()
    {
        return PLUS;
    }

    public final String getMinusFunctionId()
    {
        return MINUS;
    }

    public final String getTimesFunctionId()
    {
        return TIMES;
    }

    public final String getDivFunctionId()
    {
        return DIV;
    }

    /**
     * Returns Function!Div2, which differs from Function!Div returned just above. Its operands
     * come from getDiv2LhsParameterId and getDiv2RhsParameterId.
     */
    public final String getDiv2FunctionId()
    {
        return DIV2;
    }

    public final String getRemFunctionId()
    {
        return REM;
    }

    public final String getPowFunctionId()
    {
        return POW;
    }

    public final String getAbsFunctionId()
    {
        return ABS;
    }

    public final String getNegateFunctionId()
    {
        return NEGATE;
    }

    public final String getSinFunctionId()
    {
        return SIN;
    }

    public final String getCosFunctionId()
    {
        return COS;
    }

    public final String getTanFunctionId()
    {
        return TAN;
    }

    public final String getArcsinFunctionId()
    {
        return ARCSIN;
    }

    public final String getArccosFunctionId()
    {
        return ARCCOS;
    }

    public final String getArctanFunctionId()
    {
        return ARCTAN;
    }

    public final String getSinhFunctionId()
    {
        return SINH;
    }

    public final String getCoshFunctionId()
    {
        return COSH;
    }

    public final String getTanhFunctionId()
    {
        return TANH;
    }

    public final String getLogFunctionId()
    {
        return LOG;
    }

    public final String getLog10FunctionId()
    {
        return LOG10;
    }

    public final String getIntpartFunctionId()
    {
        return INTPART;
    }

    /**
     * Worked case: this returns Function!Round. Its two operands come from getRoundArgParameterId,
     * which returns Parameter!RoundArg, and getRoundMultipleParameterId, which returns
     * Parameter!RoundMultiple.
     */
    public final String getRoundFunctionId()
    {
        return ROUND;
    }

    public final String getSqrtFunctionId()
    {
        return SQRT;
    }

    /**
     * Returns Function!Total. The Ignore twin comes from the next getter, and the list operand
     * comes from getTotalListParameterId.
     */
    public final String getTotalFunctionId()
    {
        return TOTAL;
    }

    public final String getTotalIgnoreFunctionId()
    {
        return TOTAL_IGNORE;
    }

    public final String getMinimumFunctionId()
    {
        return MINIMUM;
    }

    public final String getMinimumIgnoreFunctionId()
    {
        return MINIMUM_IGNORE;
    }

    public final String getMaximumFunctionId()
    {
        return MAXIMUM;
    }

    public final String getMaximumIgnoreFunctionId()
    {
        return MAXIMUM_IGNORE;
    }

    public final String getAverageFunctionId()
    {
        return AVERAGE;
    }

    public final String getAverageIgnoreFunctionId()
    {
        return AVERAGE_IGNORE;
    }

    public final String getMedianFunctionId()
    {
        return MEDIAN;
    }

    public final String getMedianIgnoreFunctionId()
    {
        return MEDIAN_IGNORE;
    }

    public final String getStdevFunctionId()
    {
        return STDEV;
    }

    public final String getStdevIgnoreFunctionId()
    {
        return STDEV_IGNORE;
    }

    public final String getAndFunctionId()
    {
        return AND;
    }

    public final String getOrFunctionId()
    {
        return OR;
    }

    public final String getNotFunctionId()
    {
        return NOT;
    }

    /**
     * The three quantifier getters and their Ignore twins follow in pairs. Each pair differs only
     * by the Ignore suffix in both the function id and its List parameter id.
     */
    public final String getForAllFunctionId()
    {
        return FOR_ALL;
    }

    public final String getForAllIgnoreFunctionId()
    {
        return FOR_ALL_IGNORE;
    }

    public final String getForAnyFunctionId()
    {
        return FOR_ANY;
    }

    public final String getForAnyIgnoreFunctionId()
    {
        return FOR_ANY_IGNORE;
    }

    public final String getForNoneFunctionId()
    {
        return FOR_NONE;
    }

    public final String getForNoneIgnoreFunctionId()
    {
        return FOR_NONE_IGNORE;
    }

    /**
     * The string function getters follow the field order of the string block, from Substring
     * through LineCount.
     */
    public final String getSubstringFunctionId()
    {
        return SUBSTRING;
    }

    public final String getIndexOfFunctionId()
    {
        return INDEX_OF;
    }

    public final String getInsertFunctionId()
    {
        return INSERT;
    }

    public final String getRemoveFunctionId()
    {
        return REMOVE;
    }

    public final String getReplaceFunctionId()
    {
        return REPLACE;
    }

    public final String getTrimFunctionId()
    {
        return TRIM;
    }

    public final String getTrimLeadingFunctionId()
    {
        return TRIM_LEADING;
    }

    public final String getTrimTrailingFunctionId()
    {
        return TRIM_TRAILING;
    }

    public final String getTextFillFunctionId()
    {
        return TEXT_FILL;
    }

    public final String getToLowercaseFunctionId()
    {
        return TO_LOWERCASE;
    }

    public final String getToUppercaseFunctionId()
    {
        return TO_UPPERCASE;
    }

    public final String getLengthFunctionId()
    {
        return LENGTH;
    }

    public final String getLineCountFunctionId()
    {
        return LINE_COUNT;
    }

    public final String getLikeFunctionId()
    {
        return LIKE;
    }

    public final String getPlusDaysFunctionId()
    {
        return PLUS_DAYS;
    }

    public final String getPlusMonthsFunctionId()
    {
        return PLUS_MONTHS;
    }

    /**
     * Returns Function!PlusString, a separate id from Function!Plus. Its operands come from
     * getPlusStringLhsParameterId and getPlusStringRhsParameterId, not from the Plus pair.
     */
    public final String getPlusStringFunctionId()
    {
        return PLUS_STRING;
    }

    /**
     * Pairs with getVarianceListParameterId. No Ignore form of this function exists among these
     * ids.
     */
    public final String getVarianceFunctionId()
    {
        return VARIANCE;
    }

    public final String getVariancePopFunctionId()
    {
        return VAR_POP;
    }

    public final String getVarianceSampFunctionId()
    {
        return VAR_SAMP;
    }

    public final String getStdevPopFunctionId()
    {
        return STDEV_POP;
    }

    public final String getStdevSampFunctionId()
    {
        return STDEV_SAMP;
    }

    /**
     * The parameter getters start here. They are grouped by function in roughly the same order as
     * the function getters above, not in the order of the parameter fields.
     */
    public final String getEqLhsParameterId()
    {
        return EQ_LHS;
    }

    public final String getEqRhsParameterId()
    {
        return EQ_RHS;
    }

    public final String getNeLhsParameterId()
    {
        return NE_LHS;
    }

    public final String getNeRhsParameterId()
    {
        return NE_RHS;
    }

    public final String getHasValueArgParameterId()
    {
        return HAS_VALUE_ARG;
    }

    /**
     * Returns Parameter!CountList, the single operand of Function!Count. The Ignore form takes
     * Parameter!CountIgnoreList from the next getter.
     */
    public final String getCountListParameterId()
    {
        return COUNT_LIST;
    }

    public final String getCountIgnoreListParameterId()
    {
        return COUNT_IGNORE_LIST;
    }

    public final String getGtLhsParameterId()
    {
        return GT_LHS;
    }

    public final String getGtRhsParameterId()
    {
        return GT_RHS;
    }

    public final String getGeLhsParameterId()
    {
        return GE_LHS;
    }

    public final String getGeRhsParameterId()
    {
        return GE_RHS;
    }

    public final String getLtLhsParameterId()
    {
        return LT_LHS;
    }

    public final String getLtRhsParameterId()
    {
        return LT_RHS;
    }

    public final String getLeLhsParameterId()
    {
        return LE_LHS;
    }

    public final String getLeRhsParameterId()
    {
        return LE_RHS;
    }

    public final String getToStringArgParameterId()
    {
        return TO_STRING_ARG;
    }

    public final String getToShortArgParameterId()
    {
        return TO_SHORT_ARG;
    }

    public final String getToIntegerArgParameterId()
    {
        return TO_INTEGER_ARG;
    }

    public final String getToFloatArgParameterId()
    {
        return TO_FLOAT_ARG;
    }

    public final String getToDoubleArgParameterId()
    {
        return TO_DOUBLE_ARG;
    }

    public final String getPlusLhsParameterId()
    {
        return PLUS_LHS;
    }

    public final String getPlusRhsParameterId()
    {
        return PLUS_RHS;
    }

    public final String getMinusLhsParameterId()
    {
        return MINUS_LHS;
    }

    public final String getMinusRhsParameterId()
    {
        return MINUS_RHS;
    }

    public final String getTimesLhsParameterId()
    {
        return TIMES_LHS;
    }

    public final String getTimesRhsParameterId()
    {
        return TIMES_RHS;
    }

    public final String getDivLhsParameterId()
    {
        return DIV_LHS;
    }

    public final String getDivRhsParameterId()
    {
        return DIV_RHS;
    }

    /**
     * Operand getter of Div2. It returns Parameter!Div2Lhs, a separate string from the
     * Parameter!DivLhs returned just above.
     */
    public final String getDiv2LhsParameterId()
    {
        return DIV2_LHS;
    }

    public final String getDiv2RhsParameterId()
    {
        return DIV2_RHS;
    }

    public final String getRemLhsParameterId()
    {
        return REM_LHS;
    }

    public final String getRemRhsParameterId()
    {
        return REM_RHS;
    }

    public final String getPowLhsParameterId()
    {
        return POW_LHS;
    }

    public final String getPowRhsParameterId()
    {
        return POW_RHS;
    }

    public final String getAbsArgParameterId()
    {
        return ABS_ARG;
    }

    public final String getNegateArgParameterId()
    {
        return NEGATE_ARG;
    }

    public final String getSinArgParameterId()
    {
        return SIN_ARG;
    }

    public final String getCosArgParameterId()
    {
        return COS_ARG;
    }

    public final String getTanArgParameterId()
    {
        return TAN_ARG;
    }

    public final String getArcsinArgParameterId()
    {
        return ARCSIN_ARG;
    }

    public final String getArccosArgParameterId()
    {
        return ARCCOS_ARG;
    }

    public final String getArctanArgParameterId()
    {
        return ARCTAN_ARG;
    }

    public final String getSinhArgParameterId()
    {
        return SINH_ARG;
    }

    public final String getCoshArgParameterId()
    {
        return COSH_ARG;
    }

    public final String getTanhArgParameterId()
    {
        return TANH_ARG;
    }

    public final String getLogArgParameterId()
    {
        return LOG_ARG;
    }

    public final String getLog10ArgParameterId()
    {
        return LOG10_ARG;
    }

    public final String getIntpartArgParameterId()
    {
        return INTPART_ARG;
    }

    public final String getRoundArgParameterId()
    {
        return ROUND_ARG;
    }

    /**
     * Returns Parameter!RoundMultiple. Together with getRoundArgParameterId, it completes the two
     * operands of Function!Round.
     */
    public final String getRoundMultipleParameterId()
    {
        return ROUND_MULTIPLE;
    }

    public final String getSqrtArgParameterId()
    {
        return SQRT_ARG;
    }

    public final String getTotalListParameterId()
    {
        return TOTAL_LIST;
    }

    public final String getTotalIgnoreListParameterId()
    {
        return TOTAL_IGNORE_LIST;
    }

    public final String getMaximumListParameterId()
    {
        return MAXIMUM_LIST;
    }

    public final String getMaximumIgnoreListParameterId()
    {
        return MAXIMUM_IGNORE_LIST;
    }

    public final String getMinimumListParameterId()
    {
        return MINIMUM_LIST;
    }

    public final String getMinimumIgnoreListParameterId()
    {
        return MINIMUM_IGNORE_LIST;
    }

    public final String getAverageListParameterId()
    {
        return AVERAGE_LIST;
    }

    public final String getAverageIgnoreListParameterId()
    {
        return AVERAGE_IGNORE_LIST;
    }

    public final String getMedianListParameterId()
    {
        return MEDIAN_LIST;
    }

    public final String getMedianIgnoreListParameterId()
    {
        return MEDIAN_IGNORE_LIST;
    }

    public final String getStdevListParameterId()
    {
        return STDEV_LIST;
    }

    public final String getStdevIgnoreListParameterId()
    {
        return STDEV_IGNORE_LIST;
    }

    public final String getAndLhsParameterId()
    {
        return AND_LHS;
    }

    public final String getAndRhsParameterId()
    {
        return AND_RHS;
    }

    public final String getOrLhsParameterId()
    {
        return OR_LHS;
    }

    public final String getOrRhsParameterId()
    {
        return OR_RHS;
    }

    public final String getNotArgParameterId()
    {
        return NOT_ARG;
    }

    public final String getForAllListParameterId()
    {
        return FOR_ALL_LIST;
    }

    public final String getForAllIgnoreListParameterId()
    {
        return FOR_ALL_IGNORE_LIST;
    }

    public final String getForAnyListParameterId()
    {
        return FOR_ANY_LIST;
    }

    public final String getForAnyIgnoreListParameterId()
    {
        return FOR_ANY_IGNORE_LIST;
    }

    public final String getForNoneListParameterId()
    {
        return FOR_NONE_LIST;
    }

    public final String getForNoneIgnoreListParameterId()
    {
        return FOR_NONE_IGNORE_LIST;
    }

    public final String getSubstringArgParameterId()
    {
        return SUBSTRING_ARG;
    }

    /**
     * The second of the three Substring parameters. With getSubstringArgParameterId and
     * getSubstringLengthParameterId it completes the set for Function!Substring.
     */
    public final String getSubstringIndexParameterId()
    {
        return SUBSTRING_INDEX;
    }

    public final String getSubstringLengthParameterId()
    {
        return SUBSTRING_LENGTH;
    }

    public final String getIndexOfArgParameterId()
    {
        return INDEX_OF_ARG;
    }

    public final String getIndexOfSubstringParameterId()
    {
        return INDEX_OF_SUBSTRING;
    }

    public final String getIndexOfFromIndexParameterId()
    {
        return INDEX_OF_FROM_INDEX;
    }

    public final String getInsertArgParameterId()
    {
        return INSERT_ARG;
    }

    public final String getInsertStringParameterId()
    {
        return INSERT_STRING;
    }

    public final String getInsertIndexParameterId()
    {
        return INSERT_INDEX;
    }

    public final String getRemoveArgParameterId()
    {
        return REMOVE_ARG;
    }

    public final String getRemoveIndexParameterId()
    {
        return REMOVE_INDEX;
    }

    public final String getRemoveLengthParameterId()
    {
        return REMOVE_LENGTH;
    }

    public final String getReplaceArgParameterId()
    {
        return REPLACE_ARG;
    }

    public final String getReplaceOldParameterId()
    {
        return REPLACE_OLD;
    }

    public final String getReplaceNewParameterId()
    {
        return REPLACE_NEW;
    }

    public final String getTrimArgParameterId()
    {
        return TRIM_ARG;
    }

    public final String getTrimLeadingArgParameterId()
    {
        return TRIM_LEADING_ARG;
    }

    public final String getTrimTrailingArgParameterId()
    {
        return TRIM_TRAILING_ARG;
    }

    public final String getTextFillArgParameterId()
    {
        return TEXT_FILL_ARG;
    }

    /**
     * Returns Parameter!TextFillWidth, the second operand of Function!TextFill next to
     * TextFillArg.
     */
    public final String getTextFillWidthParameterId()
    {
        return TEXT_FILL_WIDTH;
    }

    public final String getToLowercaseArgParameterId()
    {
        return TO_LOWERCASE_ARG;
    }

    public final String getToUppercaseArgParameterId()
    {
        return TO_UPPERCASE_ARG;
    }

    public final String getLengthArgParameterId()
    {
        return LENGTH_ARG;
    }

    public final String getLineCountArgParameterId()
    {
        return LINE_COUNT_ARG;
    }

    public final String getLikeLhsParameterId()
    {
        return LIKE_LHS;
    }

    public final String getLikeRhsParameterId()
    {
        return LIKE_RHS;
    }

    public final String getPlusDaysLhsParameterId()
    {
        return PLUS_DAYS_LHS;
    }

    public final String getPlusDaysRhsParameterId()
    {
        return PLUS_DAYS_RHS;
    }

    public final String getPlusMonthsLhsParameterId()
    {
        return PLUS_MONTHS_LHS;
    }

    public final String getPlusMonthsRhsParameterId()
    {
        return PLUS_MONTHS_RHS;
    }

    /**
     * The Implies function getters sit among the parameter getters here, each followed by its
     * three parameter getters. Elsewhere in the class, the function getters come before all the
     * parameter getters.
     */
    public final String getImpliesStringFunctionId()
    {
        return IMPLIES_STRING;
    }

    public final String getImpliesStringConditionParameterId()
    {
        return IMPLIES_STRING_CONDITION;
    }

    /**
     * Returns Parameter!ImpliesTrueString. In the returned text, True comes before String, while
     * the getter and field names put String first.
     */
    public final String getImpliesStringTrueParameterId()
    {
        return IMPLIES_STRING_TRUE;
    }

    public final String getImpliesStringFalseParameterId()
    {
        return IMPLIES_STRING_FALSE;
    }

    public final String getImpliesNumberFunctionId()
    {
        return IMPLIES_NUMBER;
    }

    public final String getImpliesNumberConditionParameterId()
    {
        return IMPLIES_NUMBER_CONDITION;
    }

    public final String getImpliesNumberTrueParameterId()
    {
        return IMPLIES_NUMBER_TRUE;
    }

    public final String getImpliesNumberFalseParameterId()
    {
        return IMPLIES_NUMBER_FALSE;
    }

    /**
     * Returns Function!ImpliesDate. Its three operands come from the Condition, True and False
     * getters that follow.
     */
    public final String getImpliesDateFunctionId()
    {
        return IMPLIES_DATE;
    }

    public final String getImpliesDateConditionParameterId()
    {
        return IMPLIES_DATE_CONDITION;
    }

    public final String getImpliesDateTrueParameterId()
    {
        return IMPLIES_DATE_TRUE;
    }

    public final String getImpliesDateFalseParameterId()
    {
        return IMPLIES_DATE_FALSE;
    }

    /**
     * Returns Parameter!PlusStringLhs, the first operand of Function!PlusString. It is separate
     * from the numeric Parameter!PlusLhs.
     */
    public final String getPlusStringLhsParameterId()
    {
        return PLUS_STRING_LHS;
    }

    public final String getPlusStringRhsParameterId()
    {
        return PLUS_STRING_RHS;
    }

    /**
     * The five single-list parameter getters close the class. Each returns the List id of exactly
     * one of Variance, VariancePop, VarianceSamp, StdevPop and StdevSamp.
     */
    public final String getVarianceListParameterId()
    {
        return VARIANCE_LIST;
    }

    public final String getVariancePopListParameterId()
    {
        return VAR_POP_LIST;
    }

    public final String getVarianceSampListParameterId()
    {
        return VAR_SAMP_LIST;
    }

    public final String getStdevPopListParameterId()
    {
        return STDEV_POP_LIST;
    }

    /**
     * The last getter. Like every other getter here, it returns its static field directly, with no
     * lookup or computation.
     */
    public final String getStdevSampListParameterId()
    {
        return STDEV_SAMP_LIST;
    }

}
