module broken(clk, q)
  input clk;
  output q;
endmodule
