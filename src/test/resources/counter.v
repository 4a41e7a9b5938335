module counter(clk, en, q);
  input clk;
  input en;
  output [1:0] q;
  reg [1:0] q;
  initial q = 0;
  always @(posedge clk)
    if (en) q <= q + 1;
endmodule
